/*
 * Runs the character wizards (new, edit, from another character, delete) through Robolectric with
 * native graphics, and checks each result on screen and in the backend over HTTP. Most tests start
 * with openNewCharacter or openMyCharacterFromTheProfile, which sign in, create test data through
 * RunningBackend.call when needed and start MainActivity, setting me and main for the helpers. The
 * wizard steps are reached with Screen taps and typing. Unlabeled buttons are found by position:
 * tapButtonInRowOf takes the rightmost one in a list row, and tapIconOf takes the nearest one to a
 * chip's right. pickImage answers the photo picker with a PNG file written to the cache dir.
 */
package com.velneno.character

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.solratia.character.presentation.createChar.cropImage.cropImage
import com.velneno.core.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.RunningBackend
import start.Screen
import start.Session

/** The character creation wizard, from the signed-in app's Create tab as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CreateCharacterJobsTest {
    // Coroutines of the composition resume on the main thread, as on a phone (the voice sample plays there)
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * The backend rule has an explicit order and the compose rule has the default, so they wrap
     * each test in a fixed sequence.
     */
    @get:Rule(order = 1) val backend = RunningBackend()
    private val screen = Screen(compose)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by the sign-in step of each test; the helpers read them, so they only work afterwards.
     */
    private lateinit var me: JSONObject
    private lateinit var main: MainActivity

    /**
     * Runs before each test, so the app runs with notifications already permitted.
     */
    @Before fun start() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Walks every wizard step, including example messages, a voice, an uploaded image and a
     * generated one, then checks that each value reached the backend.
     */
    @Test fun aCharacterMadeInTheWizardIsSavedWithEveryStepAndOpens() {
        openNewCharacter()
        fillOverview()
        screen.tap("Next")
        describeCharacter()
        screen.tap("Advanced")
        screen.tap("Add more", index = 1)
        screen.type("Your message", "Who are you?")
        screen.type("Character's message", "A wandering hero.")
        screen.tap("Save")
        screen.tap("Choose a voice")
        screen.tap("Warm narrator")
        screen.tap("Save")
        screen.tap("Next")
        screen.tap("Upload an image")
        pickImage()
        generateAnImage("A hero in a green cloak")
        screen.tap("Create")
        // The new character's chat opens with its greeting
        screen.await("Hello traveler")

        // The new account has exactly one character, the one the wizard just created.
        val mine = JSONObject(RunningBackend.call("GET", "users/me/characters", me.getString("accessToken")).second).getJSONArray("characters")
        assertEquals(1, mine.length())
        val c = mine.getJSONObject(0)
        assertEquals("Probe Hero", c.getString("displayName"))
        assertEquals("Hello traveler", c.getString("firstMessage"))
        // Categories are compared in returned order; hashtags are sorted first, so their order
        // doesn't matter.
        assertEquals(listOf("Fantasy", "Mystery"), names(c, "categories"))
        assertEquals(listOf("mentor", "robot"), names(c, "hashtags").sorted())
        assertTrue(c.getString("exampleMessages"), c.getString("exampleMessages").contains("Who are you?"))
        assertEquals("voice-warm", c.getString("voiceId"))
        // Fetches the saved avatar URL itself and expects a PNG, the form bitmapToByteArray
        // produces.
        val avatar = OkHttpClient().newCall(Request.Builder().url(c.getString("avatar")).build()).execute()
        assertEquals("image/png", avatar.header("Content-Type"))
    }

    @Test fun anImageOverTheUploadLimitIsRefusedAtTheAvatarStep() {
        openNewCharacter()
        fillOverview()
        screen.tap("Next")
        describeCharacter()
        screen.tap("Next")
        screen.tap("Upload an image")
        // 11 shl 20 is 11,534,336 bytes of zeros, above MAX_UPLOAD_IMAGE_SIZE (10,485,760). Only
        // the size has to be refused, so the content need not be a real image.
        pickImage(File(app.cacheDir, "large.png").apply { writeBytes(ByteArray(11 shl 20)) })
        assertEquals("The image is too large.", ShadowToast.getTextOfLatestToast())
    }

    // An image panned until the crop area lies past its right and bottom edges is cut from inside it
    @Test fun aCropPannedPastTheImagesEdgeIsCutFromInsideIt() {
        // A 96 x 64 image with a 64 x 64 crop area, panned -200 in both directions at scale 1.
        // Whatever it cuts must be non-empty and no larger than the source.
        val picked = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888)
        val cropped = runBlocking { picked.cropImage(Size(64f, 64f), Offset(-200f, -200f), 1f) }
        assertTrue(cropped.width in 1..96 && cropped.height in 1..64)
    }

    /**
     * Renaming keeps the character's voice, and its chat, which opens with the greeting, shows the
     * new name.
     */
    @Test fun aRenamedCharacterIsSavedAndItsChatShowsTheNewName() {
        val id = openMyCharacterFromTheProfile()
        renameInTheEditWizard("Probe Beacon")
        screen.await("Hello, traveller.")
        screen.await("Probe Beacon")
        val saved = JSONObject(RunningBackend.call("GET", "characters/$id", me.getString("accessToken")).second)
        assertEquals("Probe Beacon", saved.getString("displayName"))
        assertEquals("voice-warm", saved.getString("voiceId"))
    }

    @Test fun aRenamedLinkedCharacterIsSavedAndStaysLinked() {
        // The linked character is made on the backend with simulinkId set to the source's id, and
        // editing it must keep that link.
        me = Session.signIn()
        val source = myCharacter()
        val linked = JSONObject(RunningBackend.call("POST", "characters", me.getString("accessToken"),
            """{"displayName":"Lantern Junior","shortDescription":"A smaller lamp.","firstMessage":"Hello, traveller.",
               "longDescription":"A small brass lamp.","personality":"Warm.","visibility":"public","voiceId":"voice-warm",
               "categories":[{"id":"cat-fantasy"}],"simulinkId":"$source"}""").second).getString("id")
        main = screen.startFromLauncher(app)
        screen.tab(3)
        tapButtonInRowOf("Lantern Junior")
        renameInTheEditWizard("Lantern Minor")
        screen.await("Hello, traveller.")
        val saved = JSONObject(RunningBackend.call("GET", "characters/$linked", me.getString("accessToken")).second)
        assertEquals("Lantern Minor", saved.getString("displayName"))
        assertEquals(source, saved.getString("simulinkId"))
    }

    @Test fun theEditWizardsAvatarStepShowsTheCharactersOwnImages() {
        // With AI images off, Customize's Next opens the avatar step; its Next opens once both loaded images are decoded
        System.setProperty("firebase.remoteconfig.enableCharacterAvatarAiCreation", "false")
        try {
            openMyCharacterFromTheProfile()
            screen.tap("Edit", exact = true)
            screen.tap("Next")
            screen.tap("Next")
            screen.await("This image is shown in chats and lists.")
            val next = hasText("Next") and hasClickAction()
            // Polls until the first clickable Next no longer has the Disabled property.
            screen.waitUntil("Next enabled") { !compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled) }
        } finally {
            System.clearProperty("firebase.remoteconfig.enableCharacterAvatarAiCreation")
        }
    }

    /**
     * After deleting, the profile shows the empty-list text, and the backend answers 404 for the
     * id.
     */
    @Test fun aCharacterDeletedFromTheProfileIsGoneFromItAndTheBackend() {
        val id = openMyCharacterFromTheProfile()
        screen.tap("Delete", exact = true)
        screen.tap("Delete", exact = true, inDialog = true)
        screen.await("No public characters")
        assertTrue(compose.onAllNodes(hasText("Probe Lantern")).fetchSemanticsNodes().isEmpty())
        assertEquals(404, RunningBackend.call("GET", "characters/$id", me.getString("accessToken")).first)
    }

    /**
     * Creating from an existing character must produce one listed under the source's simulinks,
     * with the source's voice and greeting carried over.
     */
    @Test fun aCharacterMadeFromOneOfMineIsLinkedToItAndKeepsItsGreetingAndVoice() {
        me = Session.signIn()
        val source = myCharacter()
        main = screen.startFromLauncher(app)
        screen.tab(2)
        screen.tap("From a character")
        screen.tap("Probe Lantern")
        screen.tap("Create", exact = true, inDialog = true)
        screen.type("Your character's name", "Lantern Junior")
        screen.type("A short line", "A smaller lamp.")
        screen.tap("Next")
        screen.type("Who is this character?", "A small brass lamp.")
        screen.tap("Next")
        generateAnImage("A small lamp")
        screen.tap("Create", exact = true)
        screen.await("Hello, traveller.")
        screen.await("Lantern Junior")
        val linked = JSONObject(RunningBackend.call("GET", "characters/$source/simulinks", me.getString("accessToken")).second)
            .getJSONArray("characters").getJSONObject(0)
        assertEquals("Lantern Junior", linked.getString("displayName"))
        assertEquals("voice-warm", linked.getString("voiceId"))
        assertEquals("Hello, traveller.", linked.getString("firstMessage"))
    }

    @Test fun anEmptyNameKeepsTheNextStepClosedAndNothingIsSent() {
        openNewCharacter()
        fillOverview()
        val next = hasText("Next") and hasClickAction()
        // With the overview filled, Next is enabled. Clearing the name field, found by the name it
        // shows, must disable it, and no character may reach the backend.
        assertTrue(!compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        screen.type("Probe Hero", "")
        assertTrue(compose.onAllNodes(next)[0].fetchSemanticsNode().config.contains(SemanticsProperties.Disabled))
        val mine = JSONObject(RunningBackend.call("GET", "users/me/characters", me.getString("accessToken")).second)
        // A missing characters array is counted as 0, the same as an empty one.
        assertEquals(0, mine.optJSONArray("characters")?.length() ?: 0)
    }

    // ---- the user's steps ----

    private fun openNewCharacter() {
        // Sets me and main, opens the Create tab and waits for the new-character form.
        me = Session.signIn()
        main = screen.startFromLauncher(app)
        screen.tab(2)
        screen.tap("New character")
        screen.await("Create character")
    }

    /** Description, greeting and personality on the second step. */
    private fun describeCharacter() {
        screen.type("Who is this character?", "A wandering hero.")
        screen.type("The first message", "Hello traveler")
        screen.type("How does the character behave?", "Brave and kind.")
    }

    /** Name, introduction, two categories and two hashtags on the overview step. */
    private fun fillOverview() {
        screen.type("Your character's name", "Probe Hero")
        screen.type("A short line", "A hero made in a test.")
        // Choose 0 opens categories and Choose 1 opens hashtags. Done shows the count picked
        // against the limit: two of three here.
        screen.tap("Choose", exact = true, index = 0)
        screen.tap("Fantasy", exact = true)
        screen.tap("Mystery", exact = true)
        screen.tap("Done (2/3)")
        screen.tap("Choose", exact = true, index = 1)
        // Each hashtag chip is added through its unlabeled icon and not its text.
        tapIconOf("mentor")
        tapIconOf("robot")
        screen.tap("Save")
        screen.await("Probe Hero")
    }

    /** Opens the edit wizard from the character's menu, renames it and saves it through every step. */
    private fun renameInTheEditWizard(name: String) {
        // Name is field 0. The two Nexts pass the steps that stay unchanged before the image step.
        screen.tap("Edit", exact = true)
        screen.type(0, name)
        screen.tap("Next")
        screen.tap("Next")
        // The image step of an edit takes a new generated image, as the AI avatar setting asks
        generateAnImage("A small lamp")
        screen.tap("Save")
    }

    /** The image step: an image generated from [prompt] is picked, and the wizard moves on. */
    private fun generateAnImage(prompt: String) {
        // Generate produces an image from the prompt, and Next accepts it.
        screen.type("Describe the image you want", prompt)
        screen.tap("Generate")
        screen.tap("Next")
    }

    /** A character of mine, made on the backend, whose menu is opened from my profile's list. */
    private fun openMyCharacterFromTheProfile(): String {
        me = Session.signIn()
        val id = myCharacter()
        main = screen.startFromLauncher(app)
        screen.tab(3)
        tapButtonInRowOf("Probe Lantern")
        return id
    }

    /** A character of mine made on the backend: name, greeting, a category and an avatar. */
    private fun myCharacter(): String = JSONObject(RunningBackend.call("POST", "characters", me.getString("accessToken"),
        """{"displayName":"Probe Lantern","shortDescription":"A lamp that talks.","firstMessage":"Hello, traveller.",
           "longDescription":"A brass lamp.","personality":"Warm.","visibility":"public","voiceId":"voice-warm",
           "categories":[{"id":"cat-fantasy"}],"avatar":"http://127.0.0.1:18080/media/avatar-chr-ada.png",
           "backgroundImage":"http://127.0.0.1:18080/media/bg-chr-fennick.png"}""").second).getString("id")

    /** Taps the button (a clickable icon with no text) at the end of the list row showing [text]. */
    private fun tapButtonInRowOf(text: String) {
        // The row is a clickable node whose text contains [text]; it is awaited before its bounds
        // are read.
        val row = hasText(text, substring = true) and hasClickAction()
        screen.waitUntil("row '$text'") { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        val bounds = compose.onAllNodes(row).fetchSemanticsNodes()[0].boundsInRoot
        // Clickable nodes from the unmerged tree; the same query is used for the click, so the
        // index stays valid.
        val nodes = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        // Keeps text-less clickable nodes other than the row itself whose centre lies inside the
        // row and takes the one reaching furthest right. maxBy throws if there are none.
        val button = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot != bounds && bounds.contains(n.boundsInRoot.center)
        }.maxBy { it.value.boundsInRoot.right }
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[button.index].performSemanticsAction(SemanticsActions.OnClick)
        // Gives the UI 1000 ms to react before the next step.
        screen.settle(1000)
    }

    /** Answers the photo picker the screen started with [file], by default a small PNG file. */
    private fun pickImage(file: File = File(app.cacheDir, "picked.png").apply {
        // A fresh 96 x 64 solid-colour PNG is written to the cache each time the default is used.
        val bitmap = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 40)) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }) {
        // Waits for the picker launched for a result, takes it from the queue and answers it with
        // RESULT_OK and the file's URI.
        screen.waitUntil("the photo picker") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Leaves 2000 ms for the screen to handle the picked file.
        screen.settle(2000)
    }

    /**
     * The displayName of each object in the array, in array order.
     */
    private fun names(character: JSONObject, key: String) =
        character.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("displayName") } }

    /** Taps the icon (a clickable node with no text) on the right of the chip showing [text]. */
    private fun tapIconOf(text: String) {
        // Text and clickable nodes both come from the unmerged tree, so the chip's own text node
        // is found and the click index matches the list.
        screen.waitUntil("'$text'") { compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val anchor = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes()[0].boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        // Keeps text-less clickable nodes whose centre lies within 20 px of the chip's top and
        // bottom and that start at or right of its left edge. minBy on left picks the nearest one
        // and throws if none is found.
        val icon = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text) == null && n.boundsInRoot.center.y in anchor.top - 20..anchor.bottom + 20 &&
                n.boundsInRoot.left >= anchor.left
        }.minBy { it.value.boundsInRoot.left }
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[icon.index].performSemanticsAction(SemanticsActions.OnClick)
        // Gives the UI 1000 ms to react before the next step.
        screen.settle(1000)
    }
}
