package com.velneno.character

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.RunningBackend
import start.Screen
import start.Session

/** The character creation wizard, from the signed-in app's Create tab as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CreateCharacterJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule(order = 1) val backend = RunningBackend()
    private val screen = Screen(compose)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var me: JSONObject

    @Before fun start() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test fun afterCustomizationTheAvatarStepOffersAnImageUpload() {
        openNewCharacter()
        fillOverview()
        screen.tap("Next")
        screen.type("Who is this character?", "A wandering hero.")
        screen.type("The first message", "Hello traveler")
        screen.type("How does the character behave?", "Brave and kind.")
        screen.tap("Next")
        screen.await("Upload an image")
    }

    @Test fun anEmptyNameKeepsTheNextStepClosedAndNothingIsSent() {
        openNewCharacter()
        fillOverview()
        val next = hasText("Next") and hasClickAction()
        assertTrue(!compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        screen.type("Probe Hero", "")
        assertTrue(compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        val mine = JSONObject(RunningBackend.call("GET", "users/me/characters", me.getString("accessToken")).second)
        assertEquals(0, mine.optJSONArray("characters")?.length() ?: 0)
    }

    // ---- the user's steps ----

    private fun openNewCharacter() {
        me = Session.signIn()
        screen.startFromLauncher(app)
        screen.tab(2)
        screen.tap("New character")
        screen.await("Create character")
    }

    /** Name, introduction, two categories and two hashtags on the overview step. */
    private fun fillOverview() {
        screen.type("Your character's name", "Probe Hero")
        screen.type("A short line", "A hero made in a test.")
        screen.tap("Choose", exact = true, index = 0)
        screen.tap("Fantasy", exact = true)
        screen.tap("Mystery", exact = true)
        screen.tap("Done (2/3)")
        screen.tap("Choose", exact = true, index = 1)
        tapIconOf("mentor")
        tapIconOf("robot")
        screen.tap("Save")
        screen.await("Probe Hero")
    }

    /** Taps the icon (a clickable node with no text) on the right of the chip showing [text]. */
    private fun tapIconOf(text: String) {
        screen.waitUntil("'$text'") { compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val anchor = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        val icon = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot.center.y in anchor.top - 20..anchor.bottom + 20 &&
                n.boundsInRoot.left >= anchor.left
        }.minBy { it.value.boundsInRoot.left }
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[icon.index].performSemanticsAction(SemanticsActions.OnClick)
        screen.settle(1000)
    }
}
