package start

import java.time.Duration
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start under Robolectric, its host here: the backend stand-in on 127.0.0.1:18080, then the manifest's
 * Application and the launcher activity as a phone starts them, then whatever activity each one starts. It takes a
 * user's steps (system property `steps`: a file path, or steps separated by `;`) and after each step prints what the
 * screen shows and saves a screenshot PNG under target/start/. Not a test: Surefire runs it only when asked
 * (`-Dtest=StartApp`, see README).
 *
 * Steps: `tap <text or content description>`, `type <text>` (into the first text field), `type <field>=<text>`
 * (into the field showing <field>), `scroll <text>` (scrolls until <text> shows), `scroll` (one swipe up), `back`,
 * `wait <seconds>`. With `-Dlogcat=true` the app's log goes to the console too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        if (System.getProperty("logcat").orEmpty().isNotEmpty()) ShadowLog.stream = System.out
        val backend = BackendServer().start(Integer.getInteger("backend.port", 18080))
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Host.prepare(app)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            open(launch)
            settle(3_000)
            show("start")
            steps().forEachIndexed { i, step ->
                println("\n> $step")
                runCatching { perform(step) }.onFailure { println("  step failed: ${it.message?.lines()?.first()}") }
                show("step-${i + 1}")
            }
        } finally {
            activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
            backend.shutdown()
        }
    }

    private fun steps(): List<String> {
        val spec = System.getProperty("steps").orEmpty().trim()
        val text = File(spec).takeIf { spec.isNotEmpty() && it.isFile }?.readText() ?: spec
        return text.split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "").trim()
        when (verb) {
            "wait" -> settle(((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong())
            "tap" -> {
                val byText = compose.onAllNodes(hasText(arg), useUnmergedTree = true)
                val node = if (byText.fetchSemanticsNodes().isNotEmpty()) byText[0]
                else compose.onAllNodes(hasContentDescription(arg), useUnmergedTree = true)[0]
                node.performClick()
            }
            "type" -> {
                val (field, value) = if ('=' in arg) arg.substringBefore('=') to arg.substringAfter('=') else null to arg
                val fields = compose.onAllNodes(
                    if (field == null) hasSetTextAction() else hasSetTextAction() and hasText(field, substring = true)
                )
                fields[0].performTextInput(value)
            }
            "scroll" -> {
                val scrollable = compose.onAllNodes(hasScrollAction())[0]
                if (arg.isEmpty()) scrollable.performTouchInput { swipeUp() }
                else scrollable.performScrollToNode(hasText(arg, substring = true))
            }
            "back" -> (top() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top()?.finish()
            else -> error("unknown step '$step'")
        }
        settle(1_500)
    }

    /** Lets the main looper, the app's threads and the backend run for [millis] of real time, following activity starts. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // The main looper's clock moves with real time, as a phone's does, so the app's delays on it run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the activities the app asked for and ends the finished ones, as the system would. */
    private fun follow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: activities.lastOrNull()?.get()?.let { shadowOf(it).nextStartedActivity } ?: break
            open(next)
        }
        activities.filter { it.get().isFinishing }.forEach { finished ->
            activities.remove(finished)
            runCatching { finished.pause().stop().destroy() }
        }
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        activities.lastOrNull()?.let { runCatching { it.pause().stop() } }
        println("== starting ${cls.simpleName}")
        // The window is shown once the activity has settled (see show): a launcher that routes and finishes at once,
        // under its splash screen, is never drawn.
        activities += Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
    }

    private fun top(): Activity? = activities.lastOrNull()?.get()

    private var lastToast: Toast? = null

    private fun show(name: String) {
        activities.lastOrNull()?.takeIf { !it.get().isFinishing && it.get().window.decorView.parent == null }?.visible()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = top()
        println("-- screen [$name]: ${activity?.javaClass?.simpleName ?: "no activity"}")
        val roots = runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes() }.getOrDefault(emptyList())
        if (roots.isNotEmpty()) roots.forEach { printNode(it) } else activity?.window?.decorView?.let { printView(it) }
        // A toast is on the screen too, though not in the activity's window.
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("   [toast] ${ShadowToast.getTextOfLatestToast()}") }
        activity?.window?.decorView?.let { view ->
            if (view.width > 0 && view.height > 0) {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("   screenshot: ${File(out, "$name.png").path}")
            }
        }
    }

    private fun printNode(node: SemanticsNode) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val field = config.getOrNull(SemanticsProperties.EditableText)?.text
        when {
            config.contains(SemanticsActions.SetText) -> println("   [field] ${field.orEmpty()}${text?.let { " ($it)" }.orEmpty()}")
            config.contains(SemanticsActions.OnClick) && (text != null || description != null) ->
                println("   [button] ${text ?: description}")
            text != null -> println("   $text")
            description != null -> println("   (${description})")
        }
        node.children.forEach { printNode(it) }
    }

    private fun printView(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printView(view.getChildAt(it)) }
    }
}
