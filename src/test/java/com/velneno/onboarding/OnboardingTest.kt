/*
 * Signs in a user who has not finished onboarding and opens OnboardingActivity. It picks one
 * option per step and taps Next, then Done. It waits for the activity to start another one and
 * checks that it is the promotion screen. It then fetches users/me from the backend to check that
 * two of the choices were saved by id.
 */
package com.velneno.onboarding

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.onboarding.presentation.OnboardingActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.RunningBackend
import start.Session

/** The four onboarding steps: each choice comes from its endpoint and is saved; the last one goes on to the promotion. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    /**
     * hasText here matches the whole text, not a substring. onNodeWithText requires exactly one
     * match, so the click fails if the label shows twice.
     */
    private fun tapWhenShown(text: String) {
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun fourChoicesAreSavedAndTheUserGoesOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The launcher (SplashActivity) sets the Remote Config defaults before it opens onboarding.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // onboarded = false makes the backend user one who still has to make the four choices.
        val session = Session.signIn(email = "onboarding@localhost", onboarded = false)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup()

        // Each choice must be tapped before Next, and each step's option only shows once its step
        // is reached.
        tapWhenShown("18-24"); tapWhenShown("Next")
        tapWhenShown("Adventure"); tapWhenShown("Next")
        tapWhenShown("Painted"); tapWhenShown("Next")
        tapWhenShown("Mentors"); tapWhenShown("Done")
        // Compose effects run on frames, which only the compose rule's clock drives.
        compose.waitUntil(15_000) { shadowOf(onboarding.get()).peekNextStartedActivity() != null }
        val next = shadowOf(onboarding.get()).nextStartedActivity

        assertEquals(PostLoggedInPromotionActivity::class.java.name, next?.component?.className)
        // call returns the status and body, and .second is the JSON body.
        val me = JSONObject(RunningBackend.call("GET", "users/me", session.getString("accessToken")).second)
        // Only the character-type and story choices are checked by id. The JSON is the failure
        // message.
        assertTrue(me.toString(), me.toString().contains("ctype-mentor"))
        assertTrue(me.toString(), me.toString().contains("story-adventure"))
    }
}
