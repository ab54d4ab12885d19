package com.velneno.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.velneno.ai.SplashActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host
import start.RunningBackend
import start.Session

/** A link to a character, in the app's scheme and host, opens through the launcher's routing at that character's page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    @Test
    fun characterLinkOpensTheCharacterPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Session.signIn(email = "mara.quill@example.org") // a seeded user who has been through onboarding
        val link = Uri.parse("${app.getString(R.string.bundle_url_scheme)}://${app.getString(R.string.velneno_chat_host)}/characters/chr-fennick")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link))
            .create().start().postCreate(null).resume()
        // A signed-in free user's link goes to the main screen, not the promotion the launcher shows.
        val next = Host.awaitStartedActivity(app, splash.get(), 15_000)!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(link, next.data)

        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("forty years casting weather spells", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
