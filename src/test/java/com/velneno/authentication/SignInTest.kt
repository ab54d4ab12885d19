package com.velneno.authentication

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.velneno.authentication.presentation.AuthActivity
import com.velneno.onboarding.presentation.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host
import start.RunningBackend
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Sign in with Google: the sign-in stand-in's ID token goes to POST auth/login, the session is stored and a new user
 *  (referral screen already shown once) goes on to onboarding. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    @Test
    fun continueWithGoogleStoresSessionAndRoutesNewUserToOnboarding() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.defaultMMKV().putBoolean("SHOWED_INVITE_CODE", true)
        // What the HTTP client writes to the log
        val logged = StringBuffer()
        val httpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val capture = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message).append('\n') }
            override fun flush() {}
            override fun close() {}
        }
        httpLog.addHandler(capture)
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup()

        compose.onNodeWithText("Continue with Google").performClick()
        val next = Host.awaitStartedActivity(app, auth.get(), 15_000)
        // The logger outlives this test, so the capture stops here
        httpLog.removeHandler(capture)

        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
        val store = MMKV.defaultMMKV()
        assertTrue(store.decodeString("ACCESS_TOKEN").orEmpty().startsWith("at."))
        assertTrue(store.decodeString("USER_ID").orEmpty().isNotEmpty())
        // The session's tokens never reach the log
        assertTrue(logged.contains("auth/login"))
        assertTrue(!logged.contains(store.decodeString("ACCESS_TOKEN")!!) && !logged.contains(store.decodeString("REFRESH_TOKEN")!!))
    }
}
