package com.velneno.explore

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.MainActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.RunningBackend
import start.Session

/** A signed-in free user on MainActivity's Explore tab, against the backend stand-in's seed data. */
@Config(qualifiers = "w400dp-h2400dp-mdpi")
abstract class SignedInExplore {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Order 1 makes the backend rule inner to the Compose rule.
     */
    @get:Rule(order = 1) val backend = RunningBackend()
    lateinit var activity: ActivityController<MainActivity>
    /**
     * Kept for subclasses, which read its access token to call the backend.
     */
    lateinit var session: JSONObject

    @Before fun start() {
        session = Session.signIn()
        // The launcher (SplashActivity) sets the Remote Config defaults before it opens MainActivity.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Runs the same steps as setup(), but keeps the controller so stop() can pause, stop and
        // destroy it.
        activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().visible()
        waitFor("Elder Fennick")
    }

    @After fun stop() {
        // Ends the activity's lifecycle so no activity carries over into the next test.
        activity.pause().stop().destroy()
    }

    /** Runs the app until [text] is shown more than [index] times (or, with present false, at most [index] times). */
    fun waitFor(text: String, index: Int = 0, present: Boolean = true): SemanticsNodeInteraction {
        // Real-time deadline of 20 seconds. idleFor advances the main looper's clock 50 ms per
        // round and runs the tasks that fall due.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Match count > index must equal present. For example, index 1 with present true waits
            // for at least two matches, and with present false waits until at most one remains.
            if (present == compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size > index)
                return compose.onAllNodes(hasText(text, substring = true))[index]
            Thread.sleep(20)
        }
        // On timeout, the texts currently on screen are gathered into the failure message.
        val shown = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) }
        throw AssertionError("'$text' ${if (present) "never shown" else "still shown"} (index $index); shown: $shown")
    }
}
