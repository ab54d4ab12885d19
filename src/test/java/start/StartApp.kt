package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION
import android.widget.Magnifier
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.toSize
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start under Robolectric, its host here: the backend stand-in on 127.0.0.1:18080, then the manifest's
 * Application and the launcher activity as a phone starts them, then whatever activity each one starts. It takes a
 * user's steps (system property `steps`: a file path, or steps separated by `;`) and after each step prints what the
 * screen shows and saves a screenshot PNG under target/start/. Not a test: Surefire runs it only when asked
 * (`-Dtest=StartApp`, see README).
 *
 * Steps: `tap <text or content description>` or `tap @x,y` (a point of the screenshot), `hold <text>` or `hold @x,y`
 * (a long press), `type <text>` (into the first text field), `type <field>=<text>` (into the field showing <field>),
 * `clear` or `clear <field>`, `scroll <text>` (scrolls until <text> shows), `scroll` (one swipe up), `back`,
 * `allow` or `deny` (answers the app's permission request), `wait <seconds>`; a line starting with `#` is a comment.
 * With `-Dlogcat=true` the app's log goes to the console too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi", shadows = [StartApp.NoMagnifier::class])
class StartApp {
    /** The host (Robolectric) has no surface for the text magnifier's window: a long press on text shows none. */
    @Implements(Magnifier::class)
    class NoMagnifier {
        @Implementation fun show(x: Float, y: Float, magnifierX: Float, magnifierY: Float) {}
        @Implementation fun dismiss() {}
        @Implementation fun update() {}
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val screen = Screen(compose)
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        if (System.getProperty("logcat").orEmpty().isNotEmpty()) ShadowLog.stream = System.out
        val backend = BackendServer().start(Integer.getInteger("backend.port", 18080))
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Host.prepare(app)
            // Compose's clock moves with real time in settle(), as a phone's does; no step waits for an idle that an
            // endless animation or a long press's window never gives.
            compose.mainClock.autoAdvance = false
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            open(launch)
            settle(3_000)
            show("start")
            steps().forEachIndexed { i, step ->
                println("\n> $step")
                runCatching { perform(step) }.onFailure { e ->
                    println("  step failed: ${generateSequence(e) { it.cause }.joinToString(": ") { it.message?.lines()?.first() ?: it.javaClass.simpleName }}")
                }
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
        return text.lines().filterNot { it.trim().startsWith("#") }.flatMap { it.split(';') }.map { it.trim() }.filter { it.isNotEmpty() }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "").trim()
        when (verb) {
            "wait" -> settle(((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong())
            "tap", "hold" -> {
                val point = Regex("@([\\d.]+),([\\d.]+)").matchEntire(arg)?.let { Offset(it.groupValues[1].toFloat(), it.groupValues[2].toFloat()) }
                val node = if (point != null) nodeAt(point) else {
                    val byText = compose.onAllNodes(hasText(arg), useUnmergedTree = true)
                    if (byText.fetchSemanticsNodes().isNotEmpty()) byText[0] else compose.onAllNodes(hasContentDescription(arg), useUnmergedTree = true)[0]
                }
                // Touch positions are taken from the node's top left corner in its window.
                val at = point?.let { p -> node.fetchSemanticsNode().let { p - (it.positionOnScreen - it.positionInRoot) - it.boundsInRoot.topLeft } }
                if (verb == "tap") { if (at == null) node.performClick() else node.performTouchInput { click(at) } }
                else node.performTouchInput { if (at == null) longClick() else longClick(at) }
            }
            "clear" -> compose.onAllNodes(if (arg.isEmpty()) hasSetTextAction() else hasSetTextAction() and hasText(arg, substring = true))[0].performTextClearance()
            "allow", "deny" -> {
                val activity = top()!!
                val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: error("no permission request")
                answered = request
                val result = if (verb == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                if (verb == "allow") shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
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
            // The back key goes to the window in front: a dialog or sheet over the activity, else the activity.
            "back" -> windows().lastOrNull { window ->
                (window.layoutParams as WindowManager.LayoutParams).let { it.type != TYPE_BASE_APPLICATION && it.flags and FLAG_NOT_FOCUSABLE == 0 } && window.isShown
            }?.let { window -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
                ?: (top() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top()?.finish()
            else -> error("unknown step '$step'")
        }
        settle(1_500)
    }

    /** Lets the main looper, the app's threads and the backend run for [millis] of real time, following activity starts. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // The main looper's and the composition's clocks move with real time, as a phone's do, so the app's delays run.
            screen.settle(100)
            follow()
        } while (System.currentTimeMillis() < end)
    }

    /** Starts the activities the app asked for and ends the finished ones, as the system would. */
    private fun follow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: activities.lastOrNull()?.get()?.let { shadowOf(it).nextStartedActivity } ?: break
            open(next)
        }
        val finished = activities.filter { it.get().isFinishing }
        finished.forEach { activities.remove(it); runCatching { it.pause().stop().destroy() } }
        // The activity below comes back to the front, and is drawn again.
        if (finished.isNotEmpty()) activities.lastOrNull()?.let { runCatching { it.restart().resume().topActivityResumed(true) } }
    }

    private fun open(intent: Intent) {
        val cls = intent.component?.let { runCatching { Class.forName(it.className).asSubclass(Activity::class.java) }.getOrNull() }
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return  // answered by `allow` or `deny`
        if (cls == null) {
            // Another app's job (a chooser, a web page, mail): the phone hands it on; it shows as a line of the screen.
            val shown = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            handedOn += listOfNotNull(shown.action, shown.dataString, shown.getStringExtra(Intent.EXTRA_TEXT)).joinToString(" ")
            return
        }
        activities.lastOrNull()?.let { runCatching { it.pause().stop() } }
        println("== starting ${cls.simpleName}")
        // The window is shown once the activity has settled (see show): a launcher that routes and finishes at once,
        // under its splash screen, is never drawn.
        activities += Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
    }

    private fun top(): Activity? = activities.lastOrNull()?.get()

    private var lastToast: Toast? = null
    private var answered: Any? = null
    private val handedOn = mutableListOf<String>()

    /** The innermost node at [point] of the screen, in the topmost window (a dialog or popup over the activity) that
     *  holds it: the touch goes to that point of its window. */
    private fun nodeAt(point: Offset): SemanticsNodeInteraction {
        val root = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().last { it.boundsOnScreen().contains(point) }
        fun inner(node: SemanticsNode): SemanticsNode? = node.takeIf { it.boundsOnScreen().contains(point) }
            ?.let { node.children.asReversed().firstNotNullOfOrNull { inner(it) } ?: node }
        val target = inner(root)!!
        return compose.onNode(SemanticsMatcher("the node at $point") { it.id == target.id }, useUnmergedTree = true)
    }

    private fun SemanticsNode.boundsOnScreen() = Rect(positionOnScreen, size.toSize())

    private fun show(name: String) {
        activities.lastOrNull()?.takeIf { !it.get().isFinishing && it.get().window.decorView.parent == null }?.visible()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = top()
        println("-- screen [$name]: ${activity?.javaClass?.simpleName ?: "no activity"}")
        val roots = runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes() }
            .onFailure { println("   [error] ${it.message?.lines()?.first() ?: it}") }.getOrDefault(emptyList())
        if (roots.isNotEmpty()) roots.forEach { printNode(it) } else activity?.window?.decorView?.let { printView(it) }
        handedOn.forEach { println("   [intent] $it") }
        handedOn.clear()
        activity?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== answered }
            ?.let { println("   [permission request] ${it.requestedPermissions.joinToString()} (allow or deny)") }
        // A toast is on the screen too, though not in the activity's window; a custom one shows its view's texts.
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { toast ->
            lastToast = toast
            print("   [toast] ")
            ShadowToast.getTextOfLatestToast()?.let { println(it) } ?: toast.view?.let { printView(it, "") } ?: println()
        }
        activity?.window?.decorView?.let { view ->
            if (view.width > 0 && view.height > 0) {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The activity's window, then the windows over it (dialogs, sheets, popups), each where the phone puts it.
                windows().dropWhile { it !== view }.filter { it.isShown }.forEach { window ->
                    val at = IntArray(2).also { window.getLocationOnScreen(it) }
                    canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); window.draw(canvas); canvas.restore()
                }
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
            config.contains(SemanticsActions.OnClick) -> node.boundsOnScreen().center.let { c ->
                println("   [button] ${text ?: description?.takeIf { it.isNotBlank() } ?: "(icon)"} @${c.x.toInt()},${c.y.toInt()}")
            }
            text != null -> println("   $text")
            description != null -> println("   (${description})")
        }
        node.children.forEach { printNode(it) }
    }

    private fun printView(view: View, indent: String = "   ") {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printView(view.getChildAt(it), indent) }
    }

    /** The root view of every window, in the order they were added. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        val instance = global.getMethod("getInstance").invoke(null)
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }
}
