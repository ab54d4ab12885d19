package start

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.velneno.ai.SplashActivity
import com.velneno.core.presentation.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user on the app's screens under Robolectric: the main looper and the composition's frames run (in real time)
 *  while the app and the backend stand-in work; it waits for what should show, taps and types as a user does, and
 *  prints the screen when a wait times out. */
class Screen(private val compose: ComposeTestRule) {
    val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /** Starts the app from the launcher for a signed-in user: the splash routes and finishes, and the MainActivity it
     *  starts shows its four bottom tabs. */
    fun startFromLauncher(app: Application): MainActivity {
        // As the launcher starts it; the splash is never drawn (it routes and finishes at once)
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .create().start().postCreate(null).resume()
        waitUntil("the start of MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil("the bottom tabs") { compose.onAllNodes(tabs).fetchSemanticsNodes().size == 4 }
        return main
    }

    fun tab(index: Int) {
        compose.onAllNodes(tabs)[index].performSemanticsAction(SemanticsActions.OnClick)
        settle(1500)
    }

    /** Taps the [index]-th clickable node showing [text] (in a dialog when asked), waiting for it to show. */
    fun tap(text: String, exact: Boolean = false, inDialog: Boolean = false, index: Int = 0) {
        var m = hasText(text, substring = !exact) and hasClickAction()
        if (inDialog) m = m and hasAnyAncestor(isDialog())
        waitUntil("clickable '$text'") { compose.onAllNodes(m).fetchSemanticsNodes().size > index }
        compose.onAllNodes(m)[index].performSemanticsAction(SemanticsActions.OnClick)
        settle(1500)
    }

    /** Types into the [field]-th text field. */
    fun type(field: Int, text: String) {
        waitUntil("text field $field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > field }
        compose.onAllNodes(hasSetTextAction())[field].let { it.performTextClearance(); it.performTextInput(text) }
        settle(300)
    }

    /** Types into the field showing [hint] (or its current text); empty text leaves it empty. */
    fun type(hint: String, text: String) {
        val m = hasSetTextAction() and hasText(hint, substring = true)
        waitUntil("field '$hint'") { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(m)[0].let { it.performTextClearance(); if (text.isNotEmpty()) it.performTextInput(text) }
        settle(300)
    }

    fun await(text: String, exact: Boolean = false) =
        waitUntil("'$text'") { compose.onAllNodes(hasText(text, substring = !exact), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    fun waitUntil(what: String = "condition", millis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            settle(100)
            if (runCatching(condition).getOrDefault(false)) return
        }
        runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { dump(it, 0) } }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the app, the backend, the main looper's clock and the composition's frames run for [ms] of real time. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The next activity the app starts. */
    fun startedActivity(app: Application): Intent {
        waitUntil("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun dump(node: SemanticsNode, depth: Int) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val field = node.config.getOrNull(SemanticsProperties.EditableText)?.text
        if (text != null || field != null) println("  ".repeat(depth) + listOfNotNull(field?.let { "[$it]" }, text).joinToString(" "))
        node.children.forEach { dump(it, depth + 1) }
    }
}
