package com.velneno.chat.presentation.charDetail

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import com.velneno.core.presentation.Constants
import com.velneno.core.presentation.MainActivity
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.RunningBackend
import start.Session

/** Test helper for the character page: a signed-in user starts MainActivity as the app does (from the launcher's
 *  route, or from a tapped notification), and the main looper runs while the app talks to the backend stand-in. */
object CharacterPage {
    private var accessToken = ""

    fun open(notification: NotificationDetailType? = null, beforeStart: () -> Unit = {}): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The launcher's splash screen gives Remote Config its defaults before MainActivity starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        accessToken = Session.signIn().getString("accessToken")
        beforeStart()
        val intent = Intent(app, MainActivity::class.java)
        notification?.let { intent.putExtra(Constants.EXTRA_NOTIFICATION, it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The backend stand-in as the signed-in user sees it. */
    fun api(method: String, path: String, body: String? = null): JSONObject =
        JSONObject(RunningBackend.call(method, path, accessToken, body).second.ifBlank { "{}" })

    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /** Runs the main looper until [condition] holds, or fails after [millis]. */
    fun ComposeTestRule.awaitThat(what: String, millis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodes(isRoot()).fetchSemanticsNodes() // lets compositions and their effects run
            if (condition()) return
            Thread.sleep(50)
        }
        onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it, 0) }
        fail("not seen: $what")
    }

    /** The first node [matcher] finds, once it shows. */
    fun ComposeTestRule.await(matcher: SemanticsMatcher, millis: Long = 20_000): SemanticsNodeInteraction {
        awaitThat(matcher.description, millis) { onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        return onAllNodes(matcher, useUnmergedTree = true)[0]
    }

    /** Taps what shows this text or content description. */
    fun ComposeTestRule.tap(label: String) {
        await(hasText(label) or hasContentDescription(label)).performClick()
        settle(500)
    }

    private fun print(n: SemanticsNode, depth: Int) {
        val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
        if (text != null) println("  ".repeat(depth) + text)
        n.children.forEach { print(it, depth + 1) }
    }
}
