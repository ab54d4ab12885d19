/*
 * Checks the real launch path: the manifest's launcher intent names SplashActivity, and a splash
 * started with that intent and no stored session hands off to AuthActivity and finishes itself,
 * with RunningBackend answering its calls.
 */
package com.velneno.ai

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velneno.authentication.presentation.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host
import start.RunningBackend

/** The app starts from its launcher intent: SplashActivity comes up and routes a signed-out user to sign-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val backend = RunningBackend()

    @Test
    fun launcherIntentStartsSplashWhichRoutesToSignIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is VelneNoAIApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // Drives the lifecycle from create to resume, as a launch from the launcher does.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).create().start().postCreate(null).resume()
        // Waits up to 15 seconds for the next started activity; a null result fails the class name
        // check.
        val next = Host.awaitStartedActivity(app, splash.get(), 15_000)

        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        assertTrue(splash.get().isFinishing)
    }
}
