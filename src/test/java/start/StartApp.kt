package start

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION
import android.widget.Magnifier
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.toSize
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.velneno.core.presentation.PushNotificationService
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
 * A text is looked up in the window in front first (a sheet or dialog), and a touch goes where the phone sends it. The
 * phone's own parts: `pick <image file>` (answers the photo picker), `open <link>` (a link tapped in another app),
 * `push <key>=<value>,...` (a Firebase message; `tap <text>` on a notification it posts opens it).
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

    /** The phone's photo picker hands the app a content URI of the picked file, whose name and size it can ask. */
    class Picker : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val file = File(uri.path!!)
            val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
            return MatrixCursor(columns).apply { addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else file.name }) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/" + uri.path!!.substringAfterLast('.').lowercase().replace("jpg", "jpeg")
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val screen = Screen(compose)
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        if (System.getProperty("logcat").orEmpty().isNotEmpty()) ShadowLog.stream = System.out
        // A window takes the size it asks for, where its gravity and position put it on the screen, as on a phone (a
        // dialog centred, a popup beside its anchor); by default the host stretches each one over the screen.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true")
        val backend = BackendServer().start(Integer.getInteger("backend.port", 18080))
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Host.prepare(app)
            Robolectric.setupContentProvider(Picker::class.java, PICKER)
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
                val node = if (point == null) inFront(true, hasText(arg), hasContentDescription(arg)) else null
                when {
                    point != null -> touch(point, hold = verb == "hold")
                    node != null -> if (verb == "tap") node.performClick() else node.performTouchInput { longClick() }
                    verb == "tap" -> tapNotification(arg)
                    else -> error("no '$arg' on the screen")
                }
            }
            "clear" -> (inFront(false, if (arg.isEmpty()) hasSetTextAction() else hasSetTextAction() and hasText(arg, substring = true)) ?: error("no field")).performTextClearance()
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
                val fields = inFront(false, if (field == null) hasSetTextAction() else hasSetTextAction() and hasText(field, substring = true))
                (fields ?: error("no field")).performTextInput(value)
            }
            "scroll" -> if (arg.isEmpty()) (inFront(false, hasScrollAction()) ?: error("nothing scrolls")).performTouchInput { swipeUp() } else scrollTo(arg)
            // The phone's own parts: its photo picker, a link tapped in another app, a push from Firebase Messaging.
            "pick" -> {
                val (request, from) = picker ?: error("no picker is open")
                val file = File(arg).absoluteFile.takeIf { it.isFile } ?: error("no file $arg")
                shadowOf(from).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$PICKER${file.path}")))
                picker = null
            }
            "open" -> {
                // The link is tapped in another app, so this one has gone to the background first.
                activities.lastOrNull()?.let { runCatching { it.pause().stop() } }
                settle(1_000)
                open(Host.openLink(app(), arg.substringAfter("://").substringAfter('/')) ?: error("the launcher started nothing"))
            }
            "push" -> Robolectric.buildService(PushNotificationService::class.java).create().get().let { service ->
                val data = arg.split(',').associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
                // title, body and image are the message's notification part, the other keys its data, as Firebase sends them.
                val parts = setOf("title", "body", "image")
                service.onMessageReceived(RemoteMessage(Bundle().apply {
                    data.forEach { (k, v) -> putString(if (k in parts) "gcm.n.$k" else k, v) }
                    if (data.keys.any { it in parts }) putString("gcm.n.e", "1")
                }))
                service.onDestroy()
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
            if (shown.action == MediaStore.ACTION_PICK_IMAGES) picker = intent to top()!!  // answered by `pick`
            return
        }
        activities.lastOrNull()?.let { runCatching { it.pause().stop() } }
        // A new task, cleared of the activities in it (a notification's content intent).
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.asReversed().forEach { runCatching { it.destroy() } }.also { activities.clear() }
        println("== starting ${cls.simpleName}")
        // The window is shown once the activity has settled (see show): a launcher that routes and finishes at once,
        // under its splash screen, is never drawn.
        activities += Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
    }

    private fun top(): Activity? = activities.lastOrNull()?.get()

    private var lastToast: Toast? = null
    private var answered: Any? = null
    private var picker: Pair<Intent, Activity>? = null
    private val notified = mutableSetOf<Notification>()
    private val handedOn = mutableListOf<String>()

    private fun app() = ApplicationProvider.getApplicationContext<Application>()

    private companion object { const val PICKER = "media.picker" }

    /** The shown windows over the top activity's, that one included, the front one first. */
    private fun shownWindows(): List<View> = windows().dropWhile { it !== top()?.window?.decorView }.filter { it.isShown }.asReversed()

    /** The ids of the Compose roots in [view]'s window. */
    private fun rootsIn(view: View): List<Int> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode.id)
        is ViewGroup -> (0 until view.childCount).flatMap { rootsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first node matching one of [matchers] in the front window that has one, as a finger finds it: a sheet or
     *  dialog in front before the screen under it. */
    private fun inFront(unmerged: Boolean, vararg matchers: SemanticsMatcher) = allInFront(unmerged, *matchers)?.get(0)

    private fun allInFront(unmerged: Boolean, vararg matchers: SemanticsMatcher): SemanticsNodeInteractionCollection? {
        val windows = shownWindows().map { rootsIn(it) }.filter { it.isNotEmpty() }.ifEmpty { listOf(null) }
        for (roots in windows) for (m in matchers) {
            val inWindow = if (roots == null) m else m and SemanticsMatcher("in window") { generateSequence(it) { n -> n.parent }.last().id in roots }
            val nodes = compose.onAllNodes(inWindow, useUnmergedTree = unmerged)
            if (nodes.fetchSemanticsNodes().isNotEmpty()) return nodes
        }
        return null
    }

    /** A finger on [point] of the screen. The window in front takes it where it holds the point or where it is modal (a
     *  dialog or sheet takes a touch outside its box, and is dismissed or not as it says), as on a phone. */
    private fun touch(point: Offset, hold: Boolean) {
        val window = shownWindows().firstOrNull { w ->
            val flags = (w.layoutParams as WindowManager.LayoutParams).flags
            flags and FLAG_NOT_TOUCHABLE == 0 && (w.boundsOnScreen().contains(point) || flags and (FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE) == 0)
        } ?: error("no window at $point")
        val down = SystemClock.uptimeMillis()
        // Each event holds the point on the screen (its raw position) and in the window it goes to.
        fun send(to: View, action: Int) {
            val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }
            val coords = MotionEvent.PointerCoords().apply { x = point.x; y = point.y; pressure = 1f; size = 1f }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 1, arrayOf(pointer), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            to.boundsOnScreen().topLeft.let { event.offsetLocation(-it.x, -it.y) }
            to.dispatchTouchEvent(event)
            event.recycle()
        }
        // A window that watches for touches outside it (a popup) hears of this one.
        shownWindows().filter { it !== window && (it.layoutParams as WindowManager.LayoutParams).flags and FLAG_WATCH_OUTSIDE_TOUCH != 0 }
            .forEach { send(it, MotionEvent.ACTION_OUTSIDE) }
        send(window, MotionEvent.ACTION_DOWN)
        settle(if (hold) 1_000 else 0)
        send(window, MotionEvent.ACTION_UP)
    }

    /** Scrolls the container that holds [text] until it shows; a text that doesn't come by the container's end fails. */
    private fun scrollTo(text: String) {
        repeat(30) {
            val node = inFront(true, hasText(text, substring = true))?.fetchSemanticsNode()
            val holder = generateSequence(node?.parent) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.ScrollBy) }
            val screen = top()!!.window.decorView.boundsOnScreen()
            if (node != null && (holder?.boundsOnScreen() ?: screen).intersect(screen).contains(node.boundsOnScreen().center)) return
            // Not composed yet (a lazy list's later items): the biggest container in front goes on by most of its size.
            val box = holder ?: allInFront(true, hasScrollAction())?.fetchSemanticsNodes()?.maxByOrNull { it.size.height } ?: error("nothing scrolls")
            val vertical = box.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.maxValue() > 0f } ?: false
            val range = box.config.getOrNull(if (vertical) SemanticsProperties.VerticalScrollAxisRange else SemanticsProperties.HorizontalScrollAxisRange)
            val before = range?.value?.invoke()
            val delta = node?.boundsOnScreen()?.center?.minus(box.boundsOnScreen().center) ?: Offset(box.size.width * .8f, box.size.height * .8f)
            compose.onNode(SemanticsMatcher("the container") { it.id == box.id }, useUnmergedTree = true)
                .performSemanticsAction(SemanticsActions.ScrollBy) { it(if (vertical) 0f else delta.x, if (vertical) delta.y else 0f) }
            settle(700)
            if (range?.value?.invoke() == before) error("'$text' doesn't come: the list ends")
        }
        error("'$text' doesn't come")
    }

    /** A tap on a notification in the shade showing [text] sends its content intent, and clears it if it clears itself. */
    private fun tapNotification(text: String) {
        val manager = notifications()
        val posted = manager.activeNotifications.firstOrNull { text in it.notification.line() } ?: error("no '$text' on the screen")
        posted.notification.contentIntent.send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(posted.tag, posted.id)
    }

    private fun notifications() = app().getSystemService(NotificationManager::class.java)!!

    private fun Notification.line() = listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(" ")

    private fun SemanticsNode.boundsOnScreen() = Rect(positionOnScreen, size.toSize())

    private fun View.boundsOnScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0].toFloat(), it[1].toFloat(), it[0] + width.toFloat(), it[1] + height.toFloat()) }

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
        // A notification the app posts shows in the shade (a group's summary only heads its group).
        notifications().activeNotifications.map { it.notification }
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 && notified.add(it) }.forEach { println("   [notification] ${it.line()}") }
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
                shownWindows().asReversed().forEach { window ->
                    val params = window.layoutParams as WindowManager.LayoutParams
                    if (params.flags and FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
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
