package com.velneno.account

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.superwall.sdk.paywall.view.SuperwallPaywallActivity
import com.tencent.mmkv.MMKV
import com.velneno.ai.SplashActivity
import com.velneno.authentication.presentation.AuthActivity
import com.solratia.common_compose.presentation.OtherServiceActivity
import com.velneno.core.presentation.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Host
import start.Session

/** The account area's jobs, each from the signed-in app's Account tab as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class AccountJobsTest {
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

    @Test fun settingsHubShowsApiVersionOpensFaqAndPaywallAndLogsOutToSignIn() {
        openSettings()
        await("1.0.0", exact = true)
        tap("FAQ")
        assertEquals(OtherServiceActivity::class.java.name, startedActivity().component?.className)
        tap("Upgrade")
        assertEquals(SuperwallPaywallActivity::class.java.name, startedActivity().component?.className)
        tap("Communities")
        tap("Discord")
        assertEquals("http://127.0.0.1:18080/community/discord", startedActivity().dataString)
        back()
        tap("Log out")
        tap("Log out", inDialog = true)
        assertEquals(AuthActivity::class.java.name, startedActivity().component?.className)
        assertEquals(401, api("GET", "v1/users/me", me.getString("accessToken")).first)
    }

    @Test fun deletingTheAccountSignsOutAndTheNextSignInIsAFreshAccount() {
        openSettings()
        tap("Delete account")
        tap("Delete", inDialog = true)
        assertEquals(AuthActivity::class.java.name, startedActivity().component?.className)
        val again = Session.signIn().getJSONObject("user")
        assertNotEquals(me.getJSONObject("user").getString("id"), again.getString("id"))
        assertTrue(again.getBoolean("newbie"))
    }

    @Test fun editedNameShowsOnTheProfileAndTheBioIsKept() {
        openSettings()
        tap("Account")
        await("Edit profile")
        type(0, "Tess Ready")
        type(2, "Collects stories about lighthouses.")
        tap("Save")
        await("Display")
        assertEquals("Collects stories about lighthouses.", user().getJSONObject("profile").getString("bio"))
        back()
        await("Tess Ready", exact = true)
        openSettingsFromProfile()
        tap("Account")
        await("Collects stories about lighthouses.")
    }

    @Test fun aTooShortOrTakenUsernameIsFlaggedAndNotSaved() {
        openSettings()
        tap("Account")
        type(1, "ab")
        tap("Save")
        await("Use 5 to 15 letters")
        type(1, "maraquill")
        tap("Save")
        await("This username is already taken.")
        assertEquals("tester", user().getJSONObject("profile").getString("uniqueName"))
    }

    @Test fun displayHidesUnfilteredForFreeUsersTogglesStreamingAndAppliesDarkMode() {
        openSettings()
        tap("Display")
        await("Streaming replies")
        // Unfiltered content is offered to premium users only; a new account is not.
        assertTrue(compose.onAllNodes(hasText("Unfiltered content")).fetchSemanticsNodes().isEmpty())
        iconBeside("Streaming replies")
        waitUntil { !user().getJSONObject("preference").getBoolean("streaming") }
        iconBeside("Streaming replies")
        waitUntil { user().getJSONObject("preference").getBoolean("streaming") }
        tap("System")
        tap("Dark", exact = true)
        waitUntil { MMKV.defaultMMKV().decodeString("UI_MODE") == "dark" && user().getJSONObject("preference").getString("appearance") == "dark" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        tap("System", exact = true)
        waitUntil { MMKV.defaultMMKV().decodeString("UI_MODE") == "system" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun notificationFromANewFollowerOpensTheFollowersListAndIsMarkedRead() {
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openProfile()
        api("POST", "v1/users/${myId()}/follows", mara, "{}")
        headerIcon(0)
        tap("started following you")
        await("@maraquill")
        val items = JSONObject(api("GET", "v1/users/me/notifications", me.getString("accessToken")).second).getJSONArray("notifications")
        assertTrue(items.getJSONObject(0).getBoolean("read"))
    }

    @Test fun newFollowerNotificationsSwitchedOffStopThem() {
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openSettings()
        tap("Notifications")
        iconBeside("New followers")
        waitUntil { user().getJSONArray("notificationSettings").let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.getJSONObject("notificationType").getString("title") == "newFollower" }.getBoolean("enabled").not() } }
        api("POST", "v1/users/${myId()}/follows", mara, "{}")
        assertEquals(0, JSONObject(api("GET", "v1/users/me/notifications", me.getString("accessToken")).second).getJSONArray("notifications").length())
    }

    @Test fun aSeededCreatorsProfileFollowsAndReportsThemAndListsThemUnderFollowing() {
        val mara = Session.signIn("mara.quill@example.org", "Mara Quill").getString("accessToken")
        openProfile()
        api("POST", "v1/users/${myId()}/follows", mara, "{}")
        tap("Followers")
        tap("Mara Quill")
        tap("Follow", exact = true)
        await("Following", exact = true)
        iconBeside("@maraquill")
        tap("Report user")
        type(0, "Copies other writers' stories.")
        tap("Report user")
        settle(3000)
        // The app's report is on the backend: the same user reporting again is refused as already reported.
        assertEquals(409, api("POST", "v1/reports", me.getString("accessToken"), """{"type":"user","targetId":"u-mara","reasons":[]}""").first)
        back(); back()
        tap("Following")
        await("Mara Quill")
        waitUntil { user().getJSONObject("statistic").getInt("totalFollowings") == 1 }
    }

    @Test fun personaIsCreatedRenamedAndDeleted() {
        openProfile()
        tap("My personas")
        tap("Add")
        type(0, "Captain Nemo")
        type(1, "A sailor who never lands.")
        type(2, "Calm and curious.")
        tap("Create")
        await("Personas")
        await("Captain Nemo")
        iconBeside("Captain Nemo")
        tap("Edit")
        type(0, "Nemo the Second")
        tap("Save")
        await("Personas")
        await("Nemo the Second")
        iconBeside("Nemo the Second")
        tap("Delete")
        tap("Delete", inDialog = true)
        waitUntil { compose.onAllNodes(hasText("Nemo the Second", substring = true)).fetchSemanticsNodes().isEmpty() }
        assertEquals(0, JSONObject(api("GET", "v1/users/me/personas?page=1&limit=10", me.getString("accessToken")).second).optJSONArray("userPersonas")?.length() ?: 0)
    }

    @Test fun freeMessagesShowTheBalanceAndTheCommunityTasksFromTheBots() {
        openProfile()
        tap("Messages")
        await("10 messages left")
        await("Share on Reddit (0/3)")
        tap("Join")
        assertTrue(startedActivity().dataString.orEmpty().startsWith("http"))
    }

    // ---- the user's steps ----

    private fun openProfile() {
        me = Session.signIn()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitUntil("the start of MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { compose.onAllNodes(tabs).fetchSemanticsNodes().size == 4 }
        compose.onAllNodes(tabs)[3].performClick()
        await("@tester")
    }

    private fun openSettings() {
        openProfile()
        openSettingsFromProfile()
    }

    private fun openSettingsFromProfile() {
        headerIcon(1)
        await("Log out")
    }

    private val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Tab)

    /** Taps the text's clickable node (in a dialog when asked), waiting for it to show. */
    private fun tap(text: String, exact: Boolean = false, inDialog: Boolean = false) {
        var m = hasText(text, substring = !exact) and hasClickAction()
        if (inDialog) m = m and hasAnyAncestor(isDialog())
        waitUntil("clickable '$text'") { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(m)[0].performSemanticsAction(SemanticsActions.OnClick)
        settle(1500)
    }

    /** Icon buttons (no text) on the same row as [text], from the left. */
    private fun iconBeside(text: String, index: Int = 0) {
        val anchor = compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val icon = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot.center.y in anchor.top - 40..anchor.bottom + 40 && n.boundsInRoot.left >= anchor.right
        }.sortedBy { it.value.boundsInRoot.left }[index]
        compose.onAllNodes(hasClickAction())[icon.index].performSemanticsAction(SemanticsActions.OnClick)
        settle(1500)
    }

    /** The notification (0) and settings (1) icons beside the username on the profile. */
    private fun headerIcon(index: Int) = iconBeside("@tester", index)

    private fun type(field: Int, text: String) {
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > field }
        compose.onAllNodes(hasSetTextAction())[field].let { it.performTextClearance(); it.performTextInput(text) }
        settle(300)
    }

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        settle(1500)
    }

    private fun await(text: String, exact: Boolean = false) =
        waitUntil("'$text'") { compose.onAllNodes(hasText(text, substring = !exact), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitUntil(what: String = "condition", millis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            settle(100)
            if (runCatching(condition).getOrDefault(false)) return
        }
        runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { dump(it, 0) } }
        throw AssertionError("timed out waiting for $what")
    }

    /** Runs the main looper and the composition's frames (the test rule holds the frame clock). */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun startedActivity(): Intent {
        waitUntil("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun dump(n: SemanticsNode, depth: Int) {
        val t = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        if (t != null) println("  ".repeat(depth) + t)
        n.children.forEach { dump(it, depth + 1) }
    }

    // ---- the backend, as another device sees it ----

    private fun myId() = me.getJSONObject("user").getString("id")

    private fun user() = JSONObject(api("GET", "v1/users/me", me.getString("accessToken")).second)

    private fun api(method: String, path: String, token: String, body: String? = null): Pair<Int, String> =
        OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:18080/$path").header("Authorization", "Bearer $token")
                .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.code to it.body!!.string() }
}
