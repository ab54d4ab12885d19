/*
 * Exercises the character page end to end under Robolectric. CharacterPage signs in a user, starts
 * MainActivity, and polls the main looper and the semantics tree until a condition holds. A test
 * with no notification starts from the launcher route. A test with a
 * NotificationDetailType.PublicCharacter extra opens that character's page directly. Results are
 * read from the UI tree, from Robolectric shadows (started intents, toasts) or from the backend's
 * store. Buttons with no text or description are found by where they sit relative to a labelled
 * node, then clicked by semantics id.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.velneno.chat.presentation.charDetail.CharacterPage.await
import com.velneno.chat.presentation.charDetail.CharacterPage.awaitThat
import com.velneno.chat.presentation.charDetail.CharacterPage.tap
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import java.net.URLDecoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.RunningBackend
import start.Session

/** The character page (issue 9): opened from explore, shared, a special character bought through the unpaid store, and
 *  from its chat, reported. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class CharacterDetailScreenTest {
    /**
     * Empty rule: CharacterPage.open builds the activity through Robolectric, and the rule only
     * finds and acts on whatever composition is live.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Order 1 puts this rule inside the compose rule, which has the default order, so the backend
     * runs for the whole test body.
     */
    @get:Rule(order = 1) val backend = RunningBackend()

    /**
     * No notification is passed, so the character is reached by tapping its name on the first
     * screen the app shows.
     */
    @Test fun characterOpenedFromExploreShowsNameDescriptionAndCreator() {
        CharacterPage.open()
        compose.tap("Professor Ada Quell")
        compose.await(hasText("@inescalder"))
        // The substring match passes as long as the description contains this phrase anywhere.
        compose.await(hasText("nobody is bad at history", substring = true))
        compose.await(hasText("Chat"))
    }

    @Test fun shareOffersALinkToTheCharacterBuiltFromTheAppSchemeAndHost() {
        // The returned controller gives the activity, whose shadow records the activities it
        // starts.
        val page = CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick"))
        compose.await(hasText("Elder Fennick"))
        compose.tap("Share")
        var chooser: Intent? = null
        // The share sheet is started asynchronously, so the started-activity queue is polled until
        // something appears.
        compose.awaitThat("share sheet") { chooser = shadowOf(page.get()).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // A chooser wraps the real send intent in EXTRA_INTENT, and the shared text lives on that
        // inner intent.
        val link = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is URL-decoded first, so the check passes even if the character link is
        // percent-encoded inside a longer URL; the raw link is the failure message.
        assertTrue(link, URLDecoder.decode(link, "UTF-8").contains("characterchat://chat.characterchat.test/characters/chr-fennick"))
    }

    @Test fun theRedditButtonAsksForAPostAboutThisCharacterAndShowsTheNotice() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick"))
        compose.await(hasText("Elder Fennick"))
        // The Reddit logo is the top bar's button before Share
        val share = compose.await(hasContentDescription("Share")).fetchSemanticsNode().boundsInRoot
        // Keeps clickable nodes in Share's row (top above Share's bottom) that end at or left of
        // Share, then takes the largest right edge, which is Share's nearest left neighbour. With
        // right edges 299 and 347 and Share starting at 347, it picks 347. maxBy throws if nothing
        // qualifies.
        val reddit = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < share.bottom && it.boundsInRoot.right <= share.left }.maxBy { it.boundsInRoot.right }
        // The button has no label to match, so it is clicked by its semantics id.
        compose.onNode(SemanticsMatcher("Reddit") { it.id == reddit.id }).performClick()
        compose.await(hasText("Your chat will be posted to r/Fantasy", substring = true))
    }

    @Test fun buyingASpecialCharacterWithTheUnpaidStoreLeavesItToBuy() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-nyra"))
        compose.await(hasText("Nyra of the Reeds"))
        compose.tap("Buy it")
        // The toast appears only after the billing call fails, hence the polling.
        compose.awaitThat("store refusal") { ShadowToast.getTextOfLatestToast() == "The device or user is not allowed to make the purchase." }
        compose.await(hasText("Buy it"))
        // The buy button is still there and no Chat button appeared, so the refused purchase
        // unlocked nothing.
        assertTrue(compose.onAllNodes(hasText("Chat")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun characterThatIsGoneClosesThePageWithAToast() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-gone"))
        // chr-gone has no entry on the backend, so loading it fails.
        compose.awaitThat("not found toast") { ShadowToast.getTextOfLatestToast() == "This character was not found." }
    }

    /** The chat's settings open from the last button of its top bar, beside the character's name. */
    private fun openChatSettings(name: String) {
        compose.await(hasText(name))
        // Waits a second so layout settles and the bounds read below are final.
        CharacterPage.settle(1000)
        // The topmost node with the name is taken as the title, since the chat body may repeat the
        // name lower down.
        val title = compose.onAllNodes(hasText(name), useUnmergedTree = true).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        // Candidates start right of the title and span its vertical centre. Width under 1.5 times
        // height keeps icon-like buttons: 48×48 passes (48 < 72), while a 200×48 row fails.
        val menu = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter {
            it.boundsInRoot.left > title.left && it.boundsInRoot.top <= title.center.y && it.boundsInRoot.bottom >= title.center.y &&
                it.boundsInRoot.width < it.boundsInRoot.height * 1.5f
        }.maxBy { it.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("chat menu") { it.id == menu.id }).performClick()
        CharacterPage.settle(1000)
    }

    /** A user who has chatted before, so no chat tips cover the chat. */
    private fun notNewbie() = backend.store.users[CharacterPage.api("GET", "users/me").getString("id")]!!.addProperty("newbie", false)

    @Test fun characterIsReportedFromItsChatWithAReasonFromRemoteConfig() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick"), ::notNewbie)
        compose.tap("Chat")
        openChatSettings("Elder Fennick")
        // Opens the report flow from the chat settings; Spam is then picked as the reason.
        compose.tap("Report")
        compose.tap("Spam")
        // Both the flow's heading and its confirm button can read "Report"; the last clickable one
        // is taken as the confirm.
        compose.onAllNodes(hasText("Report") and hasClickAction()).fetchSemanticsNodes().let { buttons ->
            compose.onNode(SemanticsMatcher("report button") { it.id == buttons.last().id }).performClick()
        }
        val reports = backend.store.reports
        // The report reaches the backend asynchronously, so its store is polled for one aimed at
        // this character.
        compose.awaitThat("report recorded") { reports.values.any { it.get("targetId").asString == "chr-fennick" } }
        // single() also checks that exactly one report was recorded; the reasons are compared as
        // their JSON array text.
        assertEquals("[\"Spam\"]", reports.values.single().get("reasons").toString())
    }

    @Test fun ownCharacterIsDeletedFromItsChat() {
        val token = Session.signIn().getString("accessToken")
        // call returns a pair of HTTP status (first) and response body (second).
        val created = RunningBackend.call("POST", "characters", token,
            """{"displayName":"Probe Lantern","shortDescription":"A lamp that talks.","firstMessage":"Hello, traveller."}""")
        val id = JSONObject(created.second).getString("id")
        CharacterPage.open(NotificationDetailType.PublicCharacter(id), ::notNewbie)
        compose.tap("Chat")
        openChatSettings("Probe Lantern")
        compose.tap("Delete chat")
        // Polled until the character's GET returns 404, which shows the delete-chat action removed
        // the character itself.
        compose.awaitThat("character deleted") { RunningBackend.call("GET", "characters/$id", token).first == 404 }
    }
}
