package com.velneno.core

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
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
        val next = Host.openLink(app, "characters/chr-fennick")!!
        // A signed-in free user's link goes to the main screen with the link, not to the promotion the launcher shows.
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("/characters/chr-fennick", next.data?.path)

        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("forty years casting weather spells", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
