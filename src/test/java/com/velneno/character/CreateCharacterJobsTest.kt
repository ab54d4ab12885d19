package com.velneno.character

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.velneno.ai.SplashActivity
import com.velneno.core.presentation.MainActivity
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.Host
import start.Session

/** The character creation wizard, from the signed-in app's Create tab as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CreateCharacterJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendServer
    private lateinit var app: Application
    private lateinit var main: MainActivity
    private lateinit var me: JSONObject

    @Before fun start() {
        backend = BackendServer().start(18080)
        app = ApplicationProvider.getApplicationContext()
        Host.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stop() = backend.shutdown()

    @Test fun anEmptyNameKeepsTheNextStepClosedAndNothingIsSent() {
        openNewCharacter()
        fillOverview()
        val next = hasText("Next") and hasClickAction()
        assertTrue(!compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        type("Probe Hero", "")
        assertTrue(compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        assertEquals(0, JSONObject(api("v1/users/me/characters")).optJSONArray("characters")?.length() ?: 0)
    }

    // ---- the user's steps ----

    private fun openNewCharacter() {
        me = Session.signIn()
        // As the launcher starts it; the splash is never drawn (it routes and finishes at once)
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .create().start().postCreate(null).resume()
        waitUntil("the start of MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { compose.onAllNodes(tabs).fetchSemanticsNodes().size == 4 }
        compose.onAllNodes(tabs)[2].performSemanticsAction(SemanticsActions.OnClick)
        tap("New character")
        await("Create character")
    }

    /** Name, introduction, two categories and two hashtags on the overview step. */
    private fun fillOverview() {
        type("Your character's name", "Probe Hero")
        type("A short line", "A hero made in a test.")
        tapNth("Choose", 0, exact = true)
        tap("Fantasy", exact = true)
        tap("Mystery", exact = true)
        tap("Done (2/3)")
        tapNth("Choose", 1, exact = true)
        tapIconOf("mentor")
        tapIconOf("robot")
        tap("Save")
        await("Probe Hero")
    }

    /** Answers the photo picker the screen started with a small PNG file. */
    private fun pickImage() {
        val file = File(app.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 40)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        waitUntil("the photo picker") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle(2000)
    }

    private val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    private fun tap(text: String, exact: Boolean = false) = tapNth(text, 0, exact)

    /** Taps the [index]-th clickable node showing [text], waiting for it to show. */
    private fun tapNth(text: String, index: Int, exact: Boolean = false) {
        val m = hasText(text, substring = !exact) and hasClickAction()
        waitUntil("clickable '$text'") { compose.onAllNodes(m).fetchSemanticsNodes().size > maxOf(index, 0) }
        val nodes = compose.onAllNodes(m)
        nodes[if (index < 0) nodes.fetchSemanticsNodes().size + index else index].performSemanticsAction(SemanticsActions.OnClick)
        settle(1500)
    }

    /** Types into the field showing [hint] (or its current text). */
    /** Taps the icon (a clickable node with no text) on the right of the chip showing [text]. */
    private fun tapIconOf(text: String) {
        waitUntil("'$text'") { compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val anchor = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        val icon = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot.center.y in anchor.top - 20..anchor.bottom + 20 &&
                n.boundsInRoot.left >= anchor.left
        }.minBy { it.value.boundsInRoot.left }
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[icon.index].performSemanticsAction(SemanticsActions.OnClick)
        settle(1000)
    }

    private fun type(hint: String, text: String) {
        val m = hasSetTextAction() and hasText(hint, substring = true)
        waitUntil("field '$hint'") { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(m)[0].let { it.performTextClearance(); if (text.isNotEmpty()) it.performTextInput(text) }
        settle(300)
    }

    private fun names(character: JSONObject, key: String) =
        character.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("displayName") } }

    private fun api(path: String): String = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:18080/$path").header("Authorization", "Bearer ${me.getString("accessToken")}").build()
    ).execute().use { it.body!!.string() }

    private fun await(text: String, exact: Boolean = false) =
        waitUntil("'$text'") { compose.onAllNodes(hasText(text, substring = !exact), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitUntil(what: String = "condition", millis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            settle(100)
            if (runCatching(condition).getOrDefault(false)) return
        }
        dumpScreen()
        throw AssertionError("timed out waiting for $what")
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun dumpScreen() = runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { dump(it, 0) } }

    private fun dump(node: SemanticsNode, depth: Int) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val field = node.config.getOrNull(SemanticsProperties.EditableText)?.text
        if (text != null || field != null) println("  ".repeat(depth) + listOfNotNull(field?.let { "[$it]" }, text).joinToString(" "))
        node.children.forEach { dump(it, depth + 1) }
    }
}
