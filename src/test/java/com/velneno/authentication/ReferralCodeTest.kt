package com.velneno.authentication

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velneno.authentication.presentation.AuthActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.RunningBackend

/** A new user lands on the invite code screen after sign-in; an empty code can't be sent, and a code the server
 *  doesn't know shows the code's error. */
@RunWith(RobolectricTestRunner::class)
class ReferralCodeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    @Test
    fun wrongInviteCodeShowsItsError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(AuthActivity::class.java).setup()
        compose.onNodeWithText("Continue with Google").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Next").assertIsNotEnabled() // an empty code can't be sent
        compose.onNode(hasSetTextAction()).performTextInput("NOSUCH1")
        compose.onNodeWithText("Next").performClick()
        compose.waitUntil(15_000) {
            compose.onAllNodes(androidx.compose.ui.test.hasText("This code is not valid.")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
