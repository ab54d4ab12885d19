/*
 * Drives the signed-in app through Robolectric and Compose semantics, one account job per test,
 * and checks each result both on screen and against the running backend's HTTP API. Every test
 * first calls openProfile or openSettings, which sign in through Session, start MainActivity from
 * the launcher and open the profile tab, storing the session JSON in me and the activity in main.
 * The later helpers read both fields, so they only work after that call. Screen does the taps,
 * typing and waits. iconBeside finds unlabeled icon buttons by where they sit next to a text.
 * user() and myId() read backend state with the stored access token.
 */
package com.velneno.account

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.solratia.common_compose.presentation.OtherServiceActivity
import com.superwall.sdk.paywall.view.SuperwallPaywallActivity
import com.tencent.mmkv.MMKV
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.authentication.presentation.AuthActivity
import com.velneno.common.presentation.EventManager
import com.velneno.core.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.RunningBackend
import start.RunningBackend.Companion.call as api
import start.Screen
import start.Session

/** The account area's jobs, each from the signed-in app's Account tab as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class AccountJobsTest {
    /**
     * The backend rule has an explicit order and the compose rule has the default, which fixes how
     * the two wrap each test.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule(order = 1) val backend = RunningBackend()
    private val screen = Screen(compose)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both lateinit fields are set by openProfile; reading them before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var me: JSONObject

    /**
     * Runs before each test, so the app always runs with notifications already permitted.
     */
    @Before fun start() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Each assert reads the activity started by the tap just before it, so taps and checks have to
     * stay paired in this order. The last check calls the backend with the session's old access
     * token and expects 401, which shows that logging out ended the session on the server as well
     * as in the app.
     */
    @Test fun settingsHubShowsApiVersionOpensFaqPaywallShareAndEmailAndLogsOutToSignIn() {
        openSettings()
        screen.await("1.0.0", exact = true)
        screen.tap("FAQ")
        assertEquals(OtherServiceActivity::class.java.name, screen.startedActivity(app).component?.className)
        screen.tap("Upgrade")
        assertEquals(SuperwallPaywallActivity::class.java.name, screen.startedActivity(app).component?.className)
        screen.tap("Share the app")
        // Share starts a chooser; the actual share intent, with its text, is read from the
        // chooser's EXTRA_INTENT extra.
        val shared = screen.startedActivity(app).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shared.getStringExtra(Intent.EXTRA_TEXT))
        screen.tap("Email support")
        assertEquals("mailto:support@example.com", screen.startedActivity(app).dataString)
        screen.tap("Communities")
        screen.tap("Discord")
        assertEquals("http://127.0.0.1:18080/community/discord", screen.startedActivity(app).dataString)
        // Leaves the communities list so that Log out is reachable on the hub again.
        back()
        screen.tap("Log out")
        // The first tap opens the confirmation; the second, limited to the dialog, confirms it.
        screen.tap("Log out", inDialog = true)
        assertEquals(AuthActivity::class.java.name, screen.startedActivity(app).component?.className)
        assertEquals(401, api("GET", "users/me", me.getString("accessToken")).first)
    }

    /**
     * The next default sign-in gets a different user id and is flagged newbie, which shows the old
     * account was removed on the backend and not only signed out locally.
     */
    @Test fun deletingTheAccountSignsOutAndTheNextSignInIsAFreshAccount() {
        openSettings()
        screen.tap("Delete account")
        screen.tap("Delete", inDialog = true)
        assertEquals(AuthActivity::class.java.name, screen.startedActivity(app).component?.className)
        val again = Session.signIn().getJSONObject("user")
        assertNotEquals(me.getJSONObject("user").getString("id"), again.getString("id"))
        assertTrue(again.getBoolean("newbie"))
    }

    @Test fun editedNameShowsOnTheProfileAndTheBioIsKept() {
        openSettings()
        screen.tap("Account")
        screen.await("Edit profile")
        screen.type(0, "Tess Ready")
        screen.type(2, "Collects stories about lighthouses.")
        screen.tap("Save")
        // Display is an entry on the settings list, so seeing it means saving returned to
        // settings.
        screen.await("Display")
        assertEquals("Collects stories about lighthouses.", user().getJSONObject("profile").getString("bio"))
        back()
        screen.await("Tess Ready", exact = true)
        // Reopens settings without signing in again, so the bio shown on the account screen comes
        // from the saved data.
        openSettingsFromProfile()
        screen.tap("Account")
        screen.await("Collects stories about lighthouses.")
    }

    @Test fun aTooShortOrTakenUsernameIsFlaggedAndNotSaved() {
        openSettings()
        screen.tap("Account")
        // Two letters fail the 5-to-15 length rule; the second value is a username already held by
        // a seeded account. Neither is saved, so the backend keeps the original.
        screen.type(1, "ab")
        screen.tap("Save")
        screen.await("Use 5 to 15 letters")
        screen.type(1, "maraquill")
        screen.tap("Save")
        screen.await("This username is already taken.")
        assertEquals("tester", user().getJSONObject("profile").getString("uniqueName"))
    }

    @Test fun displayHidesUnfilteredForFreeUsersTogglesStreamingAndAppliesDarkMode() {
        openSettings()
        screen.tap("Display")
        screen.await("Streaming replies")
        // Unfiltered content is offered to premium users only; a new account is not.
        assertTrue(compose.onAllNodes(hasText("Unfiltered content")).fetchSemanticsNodes().isEmpty())
        // The first toggle turns streaming off and the second turns it back on. Each waits for the
        // backend to agree before the next tap, so the two changes can't merge into one.
        iconBeside("Streaming replies")
        screen.waitUntil { !user().getJSONObject("preference").getBoolean("streaming") }
        iconBeside("Streaming replies")
        screen.waitUntil { user().getJSONObject("preference").getBoolean("streaming") }
        // The non-exact tap opens the appearance choice, whose current value reads System; the
        // exact match then picks the Dark option. Dark has to reach both the local MMKV key and
        // the backend preference, and the process-wide night mode must switch to MODE_NIGHT_YES.
        screen.tap("System")
        screen.tap("Dark", exact = true)
        screen.waitUntil { MMKV.defaultMMKV().decodeString("UI_MODE") == "dark" && user().getJSONObject("preference").getString("appearance") == "dark" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Choosing System puts UI_MODE back and the night mode to follow-system, which also leaves
        // the shared AppCompat setting as it was.
        screen.tap("System", exact = true)
        screen.waitUntil { MMKV.defaultMMKV().decodeString("UI_MODE") == "system" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun notificationFromANewFollowerOpensTheFollowersListAndIsMarkedRead() {
        // A second seeded account signs in through the API only. Its token is used to follow the
        // test user from outside the app.
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openProfile()
        api("POST", "users/${myId()}/follows", mara, "{}")
        // Header icon 0 is notifications. Tapping the follow notification opens the followers
        // list, and the backend then reports the newest notification as read.
        headerIcon(0)
        screen.tap("started following you")
        screen.await("@maraquill")
        val items = JSONObject(api("GET", "users/me/notifications", me.getString("accessToken")).second).getJSONArray("notifications")
        assertTrue(items.getJSONObject(0).getBoolean("read"))
    }

    @Test fun newFollowerNotificationsSwitchedOffStopThem() {
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openSettings()
        screen.tap("Notifications")
        iconBeside("New followers")
        // Polls notificationSettings until the entry whose type title is newFollower is disabled.
        // first{} throws if no such entry exists. Only after that does the follow run, and it must
        // create no notification.
        screen.waitUntil { user().getJSONArray("notificationSettings").let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.getJSONObject("notificationType").getString("title") == "newFollower" }.getBoolean("enabled").not() } }
        api("POST", "users/${myId()}/follows", mara, "{}")
        assertEquals(0, JSONObject(api("GET", "users/me/notifications", me.getString("accessToken")).second).getJSONArray("notifications").length())
    }

    @Test fun aSeededCreatorsProfileFollowsAndReportsThemAndListsThemUnderFollowing() {
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openProfile()
        api("POST", "users/${myId()}/follows", mara, "{}")
        screen.tap("Followers")
        screen.tap("Mara Quill")
        screen.tap("Follow", exact = true)
        // The followed button's own face reads Following, and a tap on it unfollows.
        val face = { text: String -> hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString(text))) }
        // Each state is awaited on screen and in the backend's totalFollowings (1 after follow, 0
        // after unfollow) before the next tap.
        screen.waitUntil { compose.onAllNodes(face("Following")).fetchSemanticsNodes().isNotEmpty() && user().getJSONObject("statistic").getInt("totalFollowings") == 1 }
        compose.onAllNodes(face("Following"))[0].performSemanticsAction(SemanticsActions.OnClick)
        screen.waitUntil { compose.onAllNodes(face("Follow")).fetchSemanticsNodes().isNotEmpty() && user().getJSONObject("statistic").getInt("totalFollowings") == 0 }
        screen.tap("Follow", exact = true)
        screen.await("Following", exact = true)
        // The icon beside the other user's handle opens the menu with Report user; the second
        // Report user tap sends the form.
        iconBeside("@maraquill")
        screen.tap("Report user")
        screen.type(0, "Copies other writers' stories.")
        screen.tap("Report user")
        // Lets the report request finish before the backend is asked directly.
        screen.settle(3000)
        // The app's report is on the backend: the same user reporting again is refused as already reported.
        assertEquals(409, api("POST", "reports", me.getString("accessToken"), """{"type":"user","targetId":"u-mara","reasons":[]}""").first)
        // Two backs leave the other user's profile and the followers list, returning to the test
        // user's own profile.
        back(); back()
        screen.tap("Following")
        screen.await("Mara Quill")
        screen.waitUntil { user().getJSONObject("statistic").getInt("totalFollowings") == 1 }
    }

    @Test fun personaIsCreatedRenamedAndDeleted() {
        openProfile()
        screen.tap("My personas")
        screen.tap("Add")
        screen.type(0, "Captain Nemo")
        screen.type(1, "A sailor who never lands.")
        screen.type(2, "Calm and curious.")
        screen.tap("Create")
        screen.await("Personas")
        screen.await("Captain Nemo")
        iconBeside("Captain Nemo")
        screen.tap("Edit")
        screen.type(0, "Nemo the Second")
        screen.tap("Save")
        screen.await("Personas")
        screen.await("Nemo the Second")
        iconBeside("Nemo the Second")
        screen.tap("Delete")
        screen.tap("Delete", inDialog = true)
        screen.waitUntil { compose.onAllNodes(hasText("Nemo the Second", substring = true)).fetchSemanticsNodes().isEmpty() }
        // A missing userPersonas array is counted as 0, the same as an empty one.
        assertEquals(0, JSONObject(api("GET", "users/me/personas?page=1&limit=10", me.getString("accessToken")).second).optJSONArray("userPersonas")?.length() ?: 0)
    }

    @Test fun freeMessagesShowTheBalanceTheCommunityTasksFromTheBotsAndARewardedAd() {
        openProfile()
        screen.tap("Messages")
        // The balance of a freshly signed-in account, and a community task not yet done.
        screen.await("10 messages left")
        screen.await("Share on Reddit (0/3)")
        screen.tap("Join")
        assertTrue(screen.startedActivity(app).dataString.orEmpty().startsWith("http"))
        // The rewarded ad that the screen loaded shows (the ad stand-in runs it to its reward); with none it says so.
        // The credit itself comes from the ad network's server; here the tap's own log of the action shows it ran.
        val logged = mutableListOf<String>()
        // An Unconfined collector runs in the emitting thread until its first suspension, so
        // events that the tap emits are recorded straight away. It is cancelled after the wait so
        // it does not outlive the test.
        val log = CoroutineScope(Dispatchers.Unconfined).launch { EventManager.analyticsEventFlow.collect { logged += it.eventName } }
        screen.tap("Watch", exact = true)
        screen.waitUntil("the watch-ad action") { "freemessage_get" in logged }
        log.cancel()
        // The latest toast is not the no-rewarded-ad notice, so an ad was available when Watch was
        // tapped.
        assertNotEquals(app.getString(R.string.all_notify_no_rewardAd), ShadowToast.getTextOfLatestToast())
    }

    // ---- the user's steps ----

    private fun openProfile() {
        // Sets me and main for every other helper; waiting for the handle confirms the signed-in
        // user's profile has loaded.
        me = Session.signIn()
        main = screen.startFromLauncher(app)
        screen.tab(3)
        screen.await("@tester")
    }

    private fun openSettings() {
        openProfile()
        openSettingsFromProfile()
    }

    /**
     * Header icon 1 is settings; Log out shows only on the settings hub.
     */
    private fun openSettingsFromProfile() {
        headerIcon(1)
        screen.await("Log out")
    }

    /** Icon buttons (no text) on the same row as [text], from the left. */
    private fun iconBeside(text: String, index: Int = 0) {
        // The anchor is the first node whose text contains [text], searched in the unmerged tree
        // so text inside a merged row is found too.
        val anchor = compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        // Clickable nodes in the merged tree; the same matcher is queried again when clicking, so
        // the list index points to the same node.
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        // Keeps text-less clickable nodes whose vertical centre lies within 40 px of the anchor's
        // top and bottom and that start at or to the right of its right edge. For example, with an
        // anchor spanning y 100 to 120, centres from 60 to 160 count. Sorting by left makes index
        // 0 the nearest icon; an index beyond the matches throws.
        val icon = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot.center.y in anchor.top - 40..anchor.bottom + 40 && n.boundsInRoot.left >= anchor.right
        }.sortedBy { it.value.boundsInRoot.left }[index]
        compose.onAllNodes(hasClickAction())[icon.index].performSemanticsAction(SemanticsActions.OnClick)
        // Gives the UI 1500 ms to react before the next step.
        screen.settle(1500)
    }

    /** The notification (0) and settings (1) icons beside the username on the profile. */
    private fun headerIcon(index: Int) = iconBeside("@tester", index)

    private fun back() {
        // Goes through the back dispatcher as the system back button does, then lets the UI
        // settle.
        main.onBackPressedDispatcher.onBackPressed()
        screen.settle(1500)
    }

    // ---- the backend, as another device sees it ----

    private fun myId() = me.getJSONObject("user").getString("id")

    /**
     * Fetches a fresh copy on every call, so waitUntil blocks that use it poll the backend.
     */
    private fun user() = JSONObject(api("GET", "users/me", me.getString("accessToken")).second)
}
