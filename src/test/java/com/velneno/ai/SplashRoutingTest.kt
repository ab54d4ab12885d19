/*
 * Each test prepares a session state, launches SplashActivity through the launcher intent and
 * asserts which activity it starts once the backend has answered users/me.
 */
package com.velneno.ai

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.velneno.authentication.presentation.AuthActivity
import com.velneno.onboarding.presentation.OnboardingActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host
import start.RunningBackend
import start.Session

/** The launcher's routing once GET users/me has answered. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @get:Rule
    val backend = RunningBackend()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun launch(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .create().start().postCreate(null).resume()
        // Waits up to 15 seconds; null means no activity was started and fails the test's assert.
        return Host.awaitStartedActivity(app, splash.get(), 15_000)
    }

    @Test
    fun signedInFreeUserGoesPastSignInToThePromotion() {
        // A signed-in account without a subscription skips sign-in and goes to the promotion
        // screen.
        Session.signIn(email = "mara.quill@example.org")
        assertEquals(PostLoggedInPromotionActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun signedInUserNotOnboardedGoesToOnboarding() {
        // A session whose user has not finished onboarding is routed there first.
        Session.signIn(email = "new.user@localhost", onboarded = false)
        val next = launch()
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun rejectedSessionIsClearedAndRoutedToSignIn() {
        // Stores tokens and a user id that the backend does not know. The splash must clear the
        // stored session, which the removed USER_ID key shows, and send the user to sign-in.
        MMKV.defaultMMKV().apply {
            encode("ACCESS_TOKEN", "at.unknown")
            encode("REFRESH_TOKEN", "rt.unknown")
            encode("USER_ID", "u-gone")
        }
        assertEquals(AuthActivity::class.java.name, launch()?.component?.className)
        assertFalse(MMKV.defaultMMKV().containsKey("USER_ID"))
    }
}
