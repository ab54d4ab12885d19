/*
 * Drives the character page's comment section through Compose UI on Robolectric against a backend
 * started for each test, and checks each UI step against what the backend stored. The test posts a
 * comment, replies to it and likes it. After each step it first waits for the text on screen, then
 * polls the comment list over the API until the stored state matches.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velneno.chat.presentation.charDetail.CharacterPage
import com.velneno.chat.presentation.charDetail.CharacterPage.api
import com.velneno.chat.presentation.charDetail.CharacterPage.await
import com.velneno.chat.presentation.charDetail.CharacterPage.awaitThat
import com.velneno.chat.presentation.charDetail.CharacterPage.settle
import com.velneno.chat.presentation.charDetail.CharacterPage.tap
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.RunningBackend

/** Comments on a character (issue 9): a comment and a reply shown as a thread, and a like. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class CommentCharScreenTest {
    /**
     * An empty rule launches no activity of its own, so the test must open its screen before any
     * tap or await.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * The compose rule keeps the default, lower order and so is the outer rule; the backend starts
     * after it and stops before it.
     */
    @get:Rule(order = 1) val backend = RunningBackend()

    /**
     * Finds the test's comment by its exact content in the list the backend returns. It gives null
     * while the comment is not stored yet, so awaitThat keeps polling instead of failing; only the
     * first match is taken.
     */
    private fun myComment() = api("GET", "characters/chr-fennick/comments").getJSONArray("comments").let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.optString("content") == "Which book snores loudest?" }
    }

    @Test fun commentAndReplyShowAsAThreadAndALikeIsCounted() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick"))
        compose.tap("Comments")
        compose.tap("Write a comment")
        compose.await(hasSetTextAction()).performTextInput("Which book snores loudest?")
        compose.tap("Send")
        compose.await(hasText("Which book snores loudest?"))

        // The new comment comes first, so its Reply and Like are the first ones.
        compose.tap("Reply")
        compose.await(hasSetTextAction()).performTextInput("The atlas, surely")
        compose.tap("Send")
        compose.await(hasText("The atlas, surely"))
        // The reply must also be counted on the parent comment on the server, not just drawn under
        // it.
        compose.awaitThat("reply stored") { myComment()?.optInt("replyCount") == 1 }

        // Before the click the label reads exactly "Like"; after the click the count label "1
        // like" must appear instead.
        compose.await(hasText("Like")).performClick()
        settle(500)
        compose.await(hasText("1 like"))
        // One like from one user must be counted once in the distribution.
        compose.awaitThat("like stored") { myComment()?.getJSONObject("reactionsDistribution")?.optInt("like") == 1 }
        // reactionsMap must hold exactly one entry after the single click.
        assertEquals(1, myComment()!!.getJSONObject("reactionsMap").length())
    }
}
