/*
 * Tests the chat features as a signed-in user performs them in MainActivity under Robolectric.
 * setUp gives each test a user of its own, and tests seed conversations and messages directly
 * through the backend API with api() before the app starts. Screen wraps the compose rule for
 * settling, waiting and switching bottom-bar tabs. tap, awaitText, awaitGone and count work on
 * substring text counts in the unmerged tree. Outcomes are checked on screen, by reading the
 * backend back, or through Robolectric shadows for started intents and dialogs. Unlabelled buttons
 * are found by their position relative to the message field, and tearDown destroys whichever
 * activity a test started through the shared activity field.
 */
package com.velneno.chat.presentation.chat

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.core.presentation.Constants
import com.velneno.core.presentation.MainActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.RunningBackend
import start.Screen
import start.Session

/** The chat jobs as a signed-in user does them in MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class ChatScreenTest {
    /**
     * The rule starts no activity; each test builds MainActivity itself and the rule only queries
     * its composition.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule(order = 1) val backend = RunningBackend()
    /**
     * Created when the test class is instantiated, so it shares the rule instance the runner
     * applies.
     */
    private val screen = Screen(compose)
    private lateinit var token: String

    @Before fun setUp() {
        // The nanoTime address is new on each run, so list counts below reflect only what this
        // test creates.
        token = Session.signIn(email = "chat-${System.nanoTime()}@localhost").getString("accessToken")
        // Must follow sign-in, because newbie reads users/me with the token set on the line above.
        newbie(false) // the chat tips over the screen have a test of their own
    }

    @After fun tearDown() {
        // Some tests fail before launching; the check avoids touching an uninitialized lateinit.
        // Lifecycle steps run in reverse order of startup.
        if (::activity.isInitialized) activity.pause().stop().destroy()
    }

    @Test fun firstChatFromCharacterPageGetsRepliesWithAndWithoutStreamingAndLeadsTheList() {
        // Set before launch so the first reply is produced with streaming off; the second half
        // switches it on.
        setStreaming(false)
        launch()
        // Explore's list, scrolled to the character below its header rows
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // Waits for any vertically scrollable node, which is the explore list once it has loaded.
        awaitTrue { compose.onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        // performScrollToNode throws while the character is not yet in the list, so runCatching
        // turns that into a retry.
        awaitTrue { runCatching { compose.onAllNodes(list)[0].performScrollToNode(hasText("Professor Ada Quell", substring = true)) }.isSuccess }
        tap("Professor Ada Quell")
        tap("Chat")
        awaitText("Pick a spot, any spot")
        // The date divider in today's long localized format, as the default locale renders it.
        awaitText(LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)))
        send("Tell me about the library")
        // Index 0 is the only conversation this fresh user has, the one started by tapping Chat.
        val conversationId = api("GET", "conversations").getJSONArray("conversations").getJSONObject(0).getString("id")
        // Index 1 is the first character message after the greeting at index 0.
        val first = awaitReply(conversationId, 1)
        // count matches substrings, so a 40-character prefix is enough to find the reply on
        // screen.
        awaitText(first.take(40))
        // The credit spent on it is no news: the sheet is for credits received.
        assertEquals(0, count("You got"))

        setStreaming(true)
        send("Hello there friend")
        val second = awaitReply(conversationId, 2)
        // Two different texts show the streamed reply is a new message, not the earlier one shown
        // again.
        assertNotEquals(first, second)
        awaitText(second.take(40))

        // Back from the chat and the character page to the bottom bar, then the chat list.
        awaitTrue {
            activity.get().onBackPressedDispatcher.onBackPressed()
            screen.settle(1000)
            count("Linked") == 0 && compose.onAllNodes(screen.tabs).fetchSemanticsNodes().isNotEmpty()
        }
        // Tab 1 is the second tab, the chat list.
        screen.tab(1)
        // The row must carry both the character's name and a prefix of the latest reply as its
        // preview.
        val listItem = hasText("Professor Ada Quell", substring = true) and hasText(second.take(30), substring = true)
        awaitTrue { compose.onAllNodes(listItem).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun withNoCreditsLeftSendingIsBlockedAndTheSheetShows() {
        val conversationId = createConversation()
        // Ten messages are spent through the API before the app opens, so the chat starts with
        // none left.
        repeat(10) { api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "hi $it")) }
        openFromList()
        // The out-of-messages sheet over the chat, and its CTA in place of the message field
        awaitTrue { compose.onAllNodes(hasText(app().getString(R.string.chat_outOfMessage_bottomSheet_title)), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        awaitText(app().getString(R.string.chat_blockChatCTA_outOfMessage_description))
        // No node accepts text input, so the message field has been replaced by the CTA.
        assertTrue(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty())
    }

    @Test fun restartLeavesOnlyTheGreetingAndDeleteEmptiesTheList() {
        val conversationId = createConversation()
        api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "Where are my spectacles"))
        openFromList()
        awaitText("Where are my spectacles")
        // Restart is picked from the chat menu and should leave only the greeting, both on screen
        // and on the backend.
        menu("Restart chat")
        awaitGone("Where are my spectacles")
        awaitText("Ah, a visitor!")
        // One stored message, the greeting, remains after the restart.
        assertEquals(1, api("GET", "conversations/$conversationId/messages").getJSONArray("messages").length())

        menu("Delete chat")
        awaitText("You have no chats yet")
        assertEquals(0, api("GET", "conversations").getJSONArray("conversations").length())
    }

    @Test fun shareMakesTheArchiveUnlistedAndSharesItsLink() {
        val conversationId = createConversation()
        api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "Share this"))
        openFromList()
        awaitText("Share this")
        menu("Share chat")
        // Read after sharing, since the share is what sets the conversation's current archive.
        val archiveId = api("GET", "conversations/$conversationId").getString("currentArchiveId")
        awaitTrue {
            val archive = api("GET", "conversationArchives/$archiveId")
            // Polled because the share updates the archive asynchronously; all three conditions
            // must hold together.
            archive.optString("visibility") == "unlisted" && archive.has("metadata") && archive.has("shareLinkUpdateTime")
        }
        // The chooser shares the invite link; the app's own link to the archive travels in its af_dp.
        var chooser: Intent? = null
        // The chooser is started from the application, so the application's shadow holds it;
        // earlier started activities are skipped until a chooser comes up.
        awaitTrue { chooser = shadowOf(app()).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        // The shared text is parsed as a URI so its af_dp query parameter can be read decoded.
        val link = Uri.parse(chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // SharedChatLinkTest opens this link as another user.
        assertEquals("${app().getString(R.string.bundle_url_scheme)}://${app().getString(R.string.velneno_chat_host)}/c/$archiveId", link.getQueryParameter("af_dp"))
    }

    @Test fun searchFindsMyConversationByCharacterName() {
        createConversation()
        launch()
        screen.tab(1)
        tap("Search chats")
        // A query with no match must show the empty-search message first.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("zzz")
        awaitText("No chats found")
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        // The lowercase fragment "fenn" still finds "Elder Fennick", so search matches part of the
        // name.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("fenn")
        awaitGone("No chats found")
        awaitText("Elder Fennick")
    }

    @Test fun aSuggestedReplyIsSentAsMyMessage() {
        val conversationId = createConversation()
        // Asks the backend for suggested replies for this conversation; the first one is the text
        // expected on the suggestion button.
        val suggestion = api("POST", "conversations:impersonate", JSONObject().put("conversationId", conversationId))
            .getJSONArray("messages").getString(0)
        openFromList()
        awaitText("Ah, a visitor!")
        // The suggestion button is on the left of the message field.
        chatButton { field, button -> button.right <= field.left && button.bottom > field.top }
        tap(suggestion)
        // The suggestion must reach the backend as a user-type message with exactly its text.
        awaitTrue { messages(conversationId).any { it.getString("type") == "user" && it.getString("content") == suggestion } }
    }

    @Test fun aNewChatSwitchesToTheCharactersOtherGreeting() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val page = Intent(app, MainActivity::class.java)
            .putExtra(Constants.EXTRA_NOTIFICATION, NotificationDomainEntity.NotificationDetailType.PublicCharacter("chr-fennick"))
        // The launcher gives Remote Config its defaults (more greetings for free users among them) before MainActivity.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Assigned to the shared field so tearDown destroys this activity too.
        activity = Robolectric.buildActivity(MainActivity::class.java, page).setup()
        tap("Chat")
        awaitText("Ah, a visitor!")
        tap("Change greeting")
        awaitText("A candle drifts down to light your face.")
        // The new greeting replaces the old one rather than being added after it.
        awaitGone("Ah, a visitor!")
    }

    @Test fun ratingTheLatestReplyStoresTheStars() {
        val conversationId = createConversation()
        api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "Rate this"))
        openFromList()
        awaitReply(conversationId, 1)
        val reply = messages(conversationId).last()
        awaitText(reply.getString("content").take(40))
        // The stars are clickable nodes with the Image role; other images are not clickable.
        val star = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)
        awaitTrue { compose.onAllNodes(star).fetchSemanticsNodes().size >= 5 }
        // The stars are zero-indexed, so index 3 is the fourth star, stored as a rating of 4.
        compose.onAllNodes(star)[3].performClick()
        awaitTrue { api("GET", "conversations/$conversationId/messages/${reply.getString("id")}/review").optInt("rating") == 4 }
    }

    @Test fun listeningToTheGreetingSavesItInTheChatsVoice() {
        val conversationId = createConversation()
        val greeting = messages(conversationId).first().getString("id")
        openFromList()
        awaitText("Ah, a visitor!")
        // The greeting's voice button shows how long it takes to read aloud
        tap("\"")
        // Saved under the message and the character's voice, which a second tap plays from
        val voiceFile = activity.get().getVoiceFile(greeting, "voice-warm")
        // The file is written after the audio arrives, so its length is polled.
        awaitTrue { voiceFile.length() > 0 }
        // RIFF containers, WAV among them, begin with these four ASCII bytes.
        assertEquals("RIFF", voiceFile.readBytes().copyOf(4).decodeToString())
    }

    @Test fun thisChatsVoiceIsChosenInItsSettings() {
        val conversationId = createConversation()
        openFromList()
        awaitText("Ah, a visitor!")
        menu("Voice")
        // A voice is chosen and saved, after which the conversation on the backend must carry that
        // voice's id.
        tap("Deep")
        tap("Save")
        awaitTrue { api("GET", "conversations/$conversationId").optString("voiceId") == "voice-deep" }
    }

    @Test fun thisChatsPersonaIsChosenInItsSettings() {
        // Created before the app opens, so the persona list already includes Wren.
        val persona = api("POST", "users/me/personas", JSONObject().put("displayName", "Wren").put("selfDescription", "A curious apprentice."))
        val conversationId = createConversation()
        openFromList()
        awaitText("Ah, a visitor!")
        menu("Persona")
        tap("Wren")
        tap("Select a persona")
        awaitTrue { api("GET", "conversations/$conversationId").optString("personaId") == persona.getString("id") }
    }

    @Test fun theBackgroundImageIsSwitchedInThisChatsSettings() {
        val conversationId = createConversation()
        // The test compares against the starting value, so it passes whichever way the switch
        // starts.
        val before = api("GET", "conversations/$conversationId").optBoolean("backgroundImageEnabled")
        openFromList()
        awaitText("Ah, a visitor!")
        menu("Background image")
        // The row's switch, the settings' only one
        compose.onAllNodes(isToggleable())[0].performClick()
        awaitTrue { api("GET", "conversations/$conversationId").optBoolean("backgroundImageEnabled") != before }
    }

    @Test fun aRedditPostIsGeneratedFromTheChatAndOpensRedditsSubmitPage() {
        createConversation()
        openFromList()
        awaitText("Ah, a visitor!")
        // The share button is the top bar's second from the right, before the menu
        val field = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()[0].boundsInRoot
        // Top-bar buttons are clickable nodes whose bottom sits in the upper half of the space
        // above the field; they are sorted left to right.
        val top = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.bottom < field.top / 2 }
            .sortedBy { it.boundsInRoot.right }
        // With right edges 40, 352 and 400, size − 2 picks 352, the one just left of the menu.
        compose.onNode(SemanticsMatcher("share") { it.id == top[top.size - 2].id }).performClick()
        awaitText("Share to Reddit")
        tap("Continue")
        // "Continue" starts an activity whose data is the submit URL, read straight off the
        // application's shadow.
        val submit = shadowOf(app()).nextStartedActivity.data.toString()
        // The character's name appears percent-encoded, with its space as %20.
        assertTrue(submit, submit.startsWith("https://old.reddit.com/r/") && submit.contains("Elder%20Fennick"))
    }

    @Test fun editingMyMessageIsAPremiumFeatureSoAFreeUserGetsTheSpecialFeatureSheetWhoseAdOpensTheEditDialog() {
        val conversationId = createConversation()
        api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "Edit me later"))
        openFromList()
        longPressMyMessage("Edit me later")
        awaitText(app().getString(R.string.chat_requireSpecialFeature_bottomSheet_title))
        // The edit dialog must not open before the ad is watched.
        assertEquals(0, count(app().getString(R.string.chat_editMessage_dialog_title)))
        // The rewarded ad (the stand-in rewards at once) opens the edit dialog.
        compose.mainClock.autoAdvance = false
        tap(app().getString(R.string.chat_requireSpecialFeature_bottomSheet_watchAd))
        // The dialog's window never lets Compose go idle with the sheet behind it, so the window itself is awaited.
        awaitTrue { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test fun aNewUsersFirstChatShowsTheTipOverTheCharactersNameUntilATap() {
        newbie(true)
        createConversation()
        openFromList()
        // The tip draws the name again over the screen's scrim, which takes the tap.
        awaitTrue { compose.onAllNodes(hasText("Elder Fennick")).fetchSemanticsNodes().size == 2 }
        // Index 1 is taken as the tip's copy; tapping it dismisses the tip.
        compose.onAllNodes(hasText("Elder Fennick"))[1].performClick()
        awaitTrue { compose.onAllNodes(hasText("Elder Fennick")).fetchSemanticsNodes().size == 1 }
        // The app records in MMKV that the tips were shown, so they do not come back.
        assertTrue(MMKV.defaultMMKV().decodeBool("SHOWED_CHAT_TOOL_TIPS"))
    }

    // With large text in the phone's settings, the tip's message is wider than the screen; the screen is drawn as a phone draws it.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-mdpi", fontScale = 1.3f)
    @Test fun withLargeTextTheNewUsersTipOverTheCharactersNameShowsUntilATap() {
        newbie(true)
        createConversation()
        openFromList()
        awaitTrue { compose.onAllNodes(hasText("Elder Fennick")).fetchSemanticsNodes().size == 2 }
        // Draws the whole window into a bitmap, so any failure in laying out or drawing the
        // oversized tip fails the test here.
        activity.get().window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        compose.onAllNodes(hasText("Elder Fennick"))[1].performClick()
        awaitTrue { compose.onAllNodes(hasText("Elder Fennick")).fetchSemanticsNodes().size == 1 }
    }

    // Native graphics measure the CTA's text, so a tap finds its action text (Robolectric's legacy text puts every offset at one end).
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun anUnfilteredCharacterIsBlockedForAFreeUserWhoseUpgradeLinkOpensTheSpecialFeatureSheet() {
        // The unfilter flag makes this the character that free users are blocked from.
        val character = api("POST", "characters", JSONObject().put("displayName", "Velvet Rook").put("firstMessage", "Closer.").put("unfilter", true))
        api("POST", "conversations", JSONObject().put("characters", JSONArray().put(JSONObject().put("id", character.getString("id")))))
        openFromList("Velvet Rook")
        send("Hello")
        val cta = app().getString(R.string.chat_blockChatCTA_nsfwCharacter_description)
        awaitText(cta)
        // Sending "Hello" was refused: the message field is gone and the CTA shows in its place.
        assertTrue(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty())
        // Only the action text at the CTA's end takes the click.
        val node = compose.onAllNodes(hasText(cta, substring = true), useUnmergedTree = true).fetchSemanticsNodes()[0]
        // The text node's GetTextLayoutResult action fills the list with its current layout.
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0]
        // lastIndexOf finds where the action text sits within the full CTA text.
        val actionStart = layout.layoutInput.text.lastIndexOf(app().getString(R.string.chat_blockChatCTA_nsfwCharacter_action))
        // The box of the action's second character lies inside the link, clear of the boundary
        // with the text before it.
        val action = layout.getBoundingBox(actionStart + 1).center
        // click takes coordinates relative to the node, in the same frame as the layout's
        // character boxes.
        compose.onNode(SemanticsMatcher("the CTA") { it.id == node.id }, useUnmergedTree = true).performTouchInput { click(action) }
        screen.settle(1000)
        awaitText(app().getString(R.string.chat_requireSpecialFeature_bottomSheet_title))
        // One stored message, the greeting, shows "Hello" was never sent.
        assertEquals(1, messages(api("GET", "conversations").getJSONArray("conversations").getJSONObject(0).getString("id")).size)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun aPremiumUserEditsTheirMessageInTheEditDialog() {
        val conversationId = createConversation()
        api("POST", "conversations/$conversationId/messages", JSONObject().put("content", "Edit me later"))
        // The subscription is granted on the server before the app loads the user.
        backend.server.grantSubscription(api("GET", "users/me").getString("id"))
        // The launcher gives Remote Config its defaults (the editable length among them) before MainActivity.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        openFromList()
        // The edit dialog's window never lets Robolectric's Compose clock go idle, so frames are stepped by hand.
        compose.mainClock.autoAdvance = false
        longPressMyMessage("Edit me later")
        awaitText(app().getString(R.string.chat_editMessage_dialog_title))
        val field = compose.onAllNodes(hasSetTextAction() and hasText("Edit me later"))[0]
        field.performTextClearance()
        field.performTextInput("Edited at last")
        // Settles so the new text is committed before the positive button reads it.
        screen.settle(500)
        compose.onAllNodes(hasText(app().getString(R.string.chat_editMessage_dialog_positive)) and hasClickAction())[0].performClick()
        // The backend is checked before the screen, so the assertion does not depend on the list
        // redrawing first.
        awaitTrue { messages(conversationId).any { it.getString("content") == "Edited at last" } }
        awaitText("Edited at last")
        assertEquals(0, count(app().getString(R.string.chat_editMessage_dialog_title)))
    }

    @Test fun aChatSwipedAwayIsKeptByUndoAndDeletedWithout() {
        createConversation()
        launch()
        screen.tab(1)
        swipeAway("Elder Fennick")
        tap("Undo")
        // Waits five seconds after Undo; the conversation still being on the backend then shows
        // Undo cancelled the deletion.
        screen.settle(5000)
        assertEquals(1, api("GET", "conversations").getJSONArray("conversations").length())

        swipeAway("Elder Fennick")
        awaitText("Chat deleted")
        // Without Undo, deletion reaches the backend once the snackbar is done, hence the polling.
        awaitTrue { api("GET", "conversations").getJSONArray("conversations").length() == 0 }
    }

    @Test fun theOutOfMessagesBannerOfTheChatListLeadsToFreeMessages() {
        // The launcher gives Remote Config its defaults (the banner's display limit among them) before MainActivity.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        launch()
        screen.tab(1)
        tap("You are out of messages")
        // The banner opens the free-messages offer, which reads "10 messages left".
        awaitText("10 messages left")
    }

    /** A long press on my message (on my avatar beside it, away from the text's own selection). */
    private fun longPressMyMessage(text: String) {
        awaitText(text)
        // The message text's bounds, used as the anchor for finding its avatar.
        val bounds = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        // The avatar is matched by a content description that is one empty string.
        val avatar = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
        val mine = compose.onAllNodes(avatar, useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= bounds.right && it.boundsInRoot.top < bounds.bottom + 40 && it.boundsInRoot.bottom > bounds.top - 40 }
        // Long-pressing the avatar rather than the text triggers the message menu without starting
        // text selection.
        compose.onNode(SemanticsMatcher("my avatar") { it.id == mine[0].id }, useUnmergedTree = true).performTouchInput { longClick() }
        screen.settle(1000)
    }

    private fun swipeAway(name: String) {
        awaitText(name)
        // The conversation row is the clickable node containing the name; a left swipe removes it.
        compose.onAllNodes(hasText(name, substring = true) and hasClickAction())[0].performTouchInput { swipeLeft() }
        screen.settle(1000)
    }

    private fun app() = ApplicationProvider.getApplicationContext<Application>()

    private lateinit var activity: ActivityController<MainActivity>

    private fun launch() {
        // The lifecycle steps are called one by one, up to making the window visible.
        activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().visible()
        // Settles for three seconds so the first screen loads before tests pick tabs.
        screen.settle(3000)
    }

    private fun openFromList(name: String = "Elder Fennick") {
        launch()
        screen.tab(1)
        tap(name)
        // "Search chats" belongs to the chat list, so its absence shows the chat has opened.
        awaitGone("Search chats")
    }

    /** The conversation's messages, oldest first. */
    private fun messages(conversationId: String): List<JSONObject> {
        val messages = api("GET", "conversations/$conversationId/messages").getJSONArray("messages")
        // The API lists newest first; reversing makes index 0 the greeting.
        return (0 until messages.length()).map { messages.getJSONObject(it) }.reversed()
    }

    /**
     * Edits the user's JSON in the backend store directly; !! fails if the signed-in user is
     * missing there.
     */
    private fun newbie(on: Boolean) = backend.store.users[api("GET", "users/me").getString("id")]!!.addProperty("newbie", on)

    /**
     * Every seeded conversation is with chr-fennick, whose greeting begins "Ah, a visitor!".
     */
    private fun createConversation(): String = api(
        "POST", "conversations",
        JSONObject().put("characters", JSONArray().put(JSONObject().put("id", "chr-fennick")))
    ).getString("id")

    /** The display settings' streaming switch: the app's own store and the user's preference. */
    private fun setStreaming(on: Boolean) {
        // Both places are written, so the app and the backend agree on the setting.
        MMKV.defaultMMKV().encode("IS_ENABLE_STREAMING", on)
        api("PATCH", "users/me/preferences?updateMask=streaming", JSONObject().put("streaming", on))
    }

    private fun send(text: String) {
        // The first text field on screen is taken to be the message field.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)
        screen.settle(300)
        // The send button is the last button at or right of the field's right edge whose bottom is
        // below the field's top.
        chatButton { field, button -> button.bottom > field.top && button.left >= field.right }
        screen.settle(500)
    }

    /** Opens the chat menu (the top bar's rightmost button) and picks [item]. */
    private fun menu(item: String) {
        // Buttons whose bottom lies in the upper half of the space above the field are in the top
        // bar.
        chatButton { field, button -> button.bottom < field.top / 2 }
        tap(item)
    }

    /** Clicks the chat screen's button (beside the message field in the screen's layout) that [where] picks by position. */
    private fun chatButton(where: (field: Rect, button: Rect) -> Boolean) {
        // Only clickable nodes sharing a parent with a text field are candidates.
        val buttons = hasClickAction() and hasAnySibling(hasSetTextAction())
        val field = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()[0].boundsInRoot
        // Takes the last candidate in tree order that passes where; if none passes, index is −1
        // and the lookup below throws.
        val index = compose.onAllNodes(buttons).fetchSemanticsNodes().indexOfLast { where(field, it.boundsInRoot) }
        compose.onAllNodes(buttons)[index].performClick()
        screen.settle(1000)
    }

    /** The character's [n]th reply after the greeting, once the backend holds it. */
    private fun awaitReply(conversationId: String, n: Int): String {
        // Assigned inside the poll so the last fetched list is returned once enough replies exist.
        var replies = emptyList<String>()
        awaitTrue {
            replies = messages(conversationId).filter { it.getString("type") == "character" }.map { it.getString("content") }
            // n counts character messages from 0, the greeting, so the n-th reply exists once the
            // list holds more than n.
            replies.size > n
        }
        return replies[n]
    }

    private fun tap(text: String) {
        awaitText(text)
        // An exact text match is preferred; otherwise the first substring match is clicked.
        val exact = compose.onAllNodes(hasText(text), useUnmergedTree = true)
        (if (exact.fetchSemanticsNodes().isNotEmpty()) exact else compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true))[0].performClick()
        // Settles for 1.5 seconds so whatever the tap opens has composed before the next lookup.
        screen.settle(1500)
    }

    private fun count(text: String) =
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().size

    private fun awaitText(text: String) = awaitTrue { count(text) > 0 }
    private fun awaitGone(text: String) = awaitTrue { count(text) == 0 }

    /**
     * Screen.waitUntil polls the condition using its own default timeout.
     */
    private fun awaitTrue(condition: () -> Boolean) = screen.waitUntil(condition = condition)

    private fun api(method: String, path: String, body: JSONObject? = null): JSONObject =
        JSONObject(RunningBackend.call(method, path, token, body?.toString()).second.ifBlank { "{}" })
}
