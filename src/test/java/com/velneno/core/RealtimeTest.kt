package com.velneno.core

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.util.applyTheme
import com.velneno.core.presentation.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.RunningBackend
import start.Session

/** A subscription bought elsewhere reaches the app over the realtime socket, and the account is refreshed as premium. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTest {
    @get:Rule
    val backend = RunningBackend()

    /**
     * Polls in real time: each round runs the main looper's pending work, checks the condition,
     * then sleeps 50 ms so other threads and the backend can progress. It returns false on
     * timeout, so the caller's assertTrue fails.
     */
    private fun settleUntil(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun subscriptionPublicationRefreshesTheAccount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Session.signIn(email = "realtime@localhost")
        applyTheme(UserDomainEntity.Theme.System) {} // as the launcher does before the main screen
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shared = ViewModelProvider(main)[SharedViewModel::class.java]
        // An empty id means the user has not loaded yet. Asserting non-premium next ensures the
        // later premium state comes from the grant.
        assertTrue(settleUntil(15_000) { shared.getUser().id.isNotEmpty() })
        assertFalse(shared.getUser().isPremium)

        // The change is made only on the server. The app can learn of it only through its own
        // connection.
        backend.server.grantSubscription("realtime@localhost")

        assertTrue(settleUntil(15_000) { shared.getUser().isPremium })
    }
}
