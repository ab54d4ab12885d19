/*
 * Checks that a conversation archive made unlisted can be opened from its link by a different
 * user. The sharer's setup uses only direct backend calls with its own token. Then another user
 * signs in, and MainActivity is built with the link intent. The test passes once the sharer's
 * message text appears on screen.
 */
package com.velneno.chat.presentation.sharedChat

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.velneno.core.presentation.MainActivity
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host
import start.RunningBackend
import start.Session

/** A chat that its owner made unlisted opens from its link, in the app's scheme and host, with its messages. */
@RunWith(RobolectricTestRunner::class)
class SharedChatLinkTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    @Test
    fun sharedChatLinkShowsTheChatsMessages() {
        // This token is used only for direct calls; the app session signed in below belongs to
        // another account.
        val sharer = Session.signIn(email = "sharer@localhost").getString("accessToken")
        // call returns a pair whose second element is the response body.
        val conversation = JSONObject(RunningBackend.call("POST", "conversations", sharer, """{"characters":[{"id":"chr-fennick"}]}""").second)
        RunningBackend.call("POST", "conversations/${conversation.getString("id")}/messages", sharer, """{"content":"Which spell is best for rain?"}""")
        // The link and the PATCH both use the conversation's current archive id, not the
        // conversation id.
        val archiveId = conversation.getString("currentArchiveId")
        // updateMask limits the PATCH to the visibility field.
        RunningBackend.call("PATCH", "conversationArchives/$archiveId?updateMask=visibility", sharer, """{"visibility":"unlisted"}""")

        Session.signIn(email = "mara.quill@example.org")
        Robolectric.buildActivity(MainActivity::class.java, Host.openLink(ApplicationProvider.getApplicationContext<Application>(), "c/$archiveId")).setup()
        // Substring match, since the message may be part of a longer text node.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("Which spell is best for rain?", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
