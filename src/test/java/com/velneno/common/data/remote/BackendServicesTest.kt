/*
 * Tests the app's Retrofit services, taken from the Hilt graph through Graph.provide, against a
 * BackendServer started on port 18080 for each test and shut down after it. Sign-in goes through
 * the auth repository with a hand-built unsigned Google ID token. The session it writes to MMKV is
 * what later calls use and what token renewal rewrites. Each test must call start or signIn before
 * any service, and stop removes both the server and the stored session keys.
 */
package com.velneno.common.data.remote

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.JsonParser
import com.solratia.character.data.remote.dto.CreateCharacterRequest
import com.solratia.character.data.remote.dto.ExampleMessageRequest
import com.solratia.character.data.remote.services.CharacterRemoteService
import com.tencent.mmkv.MMKV
import com.velneno.account.data.remote.services.AccountRemoteService
import com.velneno.authentication.data.repository.AuthRepositoryImpl
import com.velneno.chat.data.remote.dto.CreateConversationRequest
import com.velneno.chat.data.remote.dto.SendMessageRequest
import com.velneno.chat.data.remote.services.ChatRemoteService
import com.velneno.common.data.remote.dto.CategoryDto
import com.velneno.common.data.remote.util.NetworkAuthenticationException
import com.velneno.common.data.remote.util.NetworkForbiddenException
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.explore.data.remote.services.ExploreRemoteService
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Graph
import start.Host

/**
 * The app's own Retrofit services, as its Hilt graph provides them (with the token interceptor, the refresh
 * authenticator and the Resource call adapter), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Nullable so that stop also works when a test failed before starting a server.
     */
    private var backend: BackendServer? = null

    @After
    fun stop() {
        // MMKV keeps its values across tests, so without removing these three keys the next test
        // would start with this test's session.
        backend?.shutdown()
        MMKV.defaultMMKV().removeValuesForKeys(arrayOf("ACCESS_TOKEN", "REFRESH_TOKEN", "USER_ID"))
    }

    /**
     * tokenSeconds goes to the server as the token lifetime; Host.prepare runs only once the
     * server is up.
     */
    private fun start(tokenSeconds: Long = 900) {
        backend = BackendServer(tokenSeconds).start(18080)
        Host.prepare(app)
    }

    private fun signIn(tokenSeconds: Long = 900, email: String = "services@localhost"): String {
        start(tokenSeconds)
        // URL-safe Base64 with no padding and no line wraps, the encoding each JWT part uses.
        val encode = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        // Header, claims and signature parts are each encoded and joined with dots; the header's
        // alg none marks the token as unsigned.
        val idToken = listOf("""{"alg":"none"}""", """{"sub":"$email","email":"$email","name":"Tess"}""", "sig").joinToString(".") { encode(it) }
        val login = runBlocking { Graph.provide<AuthRepositoryImpl>(app).loginWithGoogle("device-1", idToken) }
        // On failure the message shows the error and its response.
        assertTrue("${login.error?.response} ${login.error}", login.isSuccess())
        // Returns the user id the login stored, which the character test uses as the owner.
        return MMKV.defaultMMKV().decodeString("USER_ID")!!
    }

    @Test
    fun signInStoresTheSessionAndTheCharacterListPages() = runBlocking {
        signIn()
        assertTrue(MMKV.defaultMMKV().decodeString("ACCESS_TOKEN")!!.isNotEmpty())
        val explore = Graph.provide<ExploreRemoteService>(app)
        // Page size 3; the second request passes the first page's nextPageToken.
        val first = explore.listCharacters(false, 3, null, null).data!!
        val second = explore.listCharacters(false, 3, first.nextPageToken, null).data!!
        assertEquals(3, first.characters!!.size)
        // No id on the second page may repeat one from the first.
        assertTrue(second.characters!!.none { c -> first.characters!!.any { it.id == c.id } })
    }

    @Test
    fun aCreatedCharacterShowsInMyCharacters() = runBlocking {
        val me = signIn()
        val request = CreateCharacterRequest(
            "", me, "Marlo the Baker", listOf(listOf(ExampleMessageRequest("Fresh bread?", "user"))), "Flour everywhere!",
            "A baker who talks to dough.", "cheerful, patient", null, "public", listOf(CategoryDto("cat-fantasy")),
            emptyList(), "A baker", null, null, emptyList(), null, null, null, null
        )
        val created = Graph.provide<CharacterRemoteService>(app).createCharacter(request).data!!
        // Read back through the account service's listing, so the check covers more than the
        // create response.
        val mine = Graph.provide<AccountRemoteService>(app).listCharacters(20, null, null, null).data!!
        assertTrue(mine.characters!!.any { it.id == created.id && it.displayName == "Marlo the Baker" })
    }

    @Test
    fun anExpiredAccessTokenIsRenewedOnceAndTheCallGoesThrough() = runBlocking {
        // A one-second token with a 1.5 s sleep makes sure the access token has expired before the
        // call.
        signIn(tokenSeconds = 1)
        val store = MMKV.defaultMMKV()
        val (access, refresh) = store.decodeString("ACCESS_TOKEN") to store.decodeString("REFRESH_TOKEN")
        Thread.sleep(1500)
        // The caller sees one successful call, and both stored tokens must differ from the ones
        // saved before it.
        val me = Graph.provide<AccountRemoteService>(app).getUserMe()
        assertTrue(me.isSuccess())
        assertNotEquals(access, store.decodeString("ACCESS_TOKEN"))
        assertNotEquals(refresh, store.decodeString("REFRESH_TOKEN"))
    }

    @Test
    fun withoutASessionACallFailsAsUnauthenticated() = runBlocking {
        // Only the server is started, so no token is stored.
        start()
        val me = Graph.provide<AccountRemoteService>(app).getUserMe()
        assertTrue(me.isError())
        assertTrue(me.error is NetworkAuthenticationException)
        // The error keeps the request URL it failed on.
        assertTrue(me.error!!.requestUrl.endsWith("/v1/users/me"))
    }

    @Test
    fun twoMessagesGetDifferentRepliesStreamedInPiecesOverTheSocket() = runBlocking {
        signIn()
        // Pieces are added on the socket's listener thread and read on the test thread, so every
        // access is synchronized on the list.
        val pieces = mutableListOf<Pair<String, Boolean>>()
        val connected = CountDownLatch(1)
        // Latch i needs i+1 final pieces, and each final piece counts down all three: latch 0
        // opens on the greeting, latch 1 on the first reply and latch 2 on the second.
        val finals = List(3) { CountDownLatch(it + 1) } // the greeting's final piece, then one per reply
        val options = Options().apply {
            // The connection data is JSON that carries the stored access token under
            // authorization.
            data = "{\"authorization\": \"${MMKV.defaultMMKV().decodeString("ACCESS_TOKEN")}\"}".toByteArray()
        }
        val client = Client("ws://127.0.0.1:18080/connection/websocket", options, object : EventListener() {
            override fun onConnected(client: Client, event: ConnectedEvent) = connected.countDown()
            override fun onPublication(client: Client, event: ServerPublicationEvent) {
                val publication = JsonParser.parseString(String(event.data)).asJsonObject
                // Publications of any other type are skipped.
                if (publication.get("type").asString != "message") return
                val payload = publication.getAsJsonObject("payload")
                synchronized(pieces) { pieces += payload.get("chatMessage").asString to payload.get("final").asBoolean }
                if (payload.get("final").asBoolean) finals.forEach { it.countDown() }
            }
        })
        client.connect()
        try {
            // Waits for the connection before creating the conversation, so that the greeting's
            // pieces are not missed.
            assertTrue(connected.await(10, TimeUnit.SECONDS))
            val chat = Graph.provide<ChatRemoteService>(app)
            val conversation = chat.createConversation(
                CreateConversationRequest(listOf(CreateConversationRequest.Character("chr-fennick")), emptyList(), null, null)
            ).data!!
            assertTrue(finals[0].await(10, TimeUnit.SECONDS))
            assertTrue(chat.sendMessage(conversation.id!!, SendMessageRequest("Tell me about the old lighthouse", true)).isSuccess())
            assertTrue(finals[1].await(10, TimeUnit.SECONDS))
            assertTrue(chat.sendMessage(conversation.id!!, SendMessageRequest("Which herbs grow near the river?", true)).isSuccess())
            assertTrue(finals[2].await(10, TimeUnit.SECONDS))
            // Final pieces in order without the greeting; for example, finals [greeting, reply 1,
            // reply 2] become [reply 1, reply 2].
            val replies = synchronized(pieces) { pieces.filter { it.second }.drop(1).map { it.first } }
            assertNotEquals(replies[0], replies[1])
            assertTrue(replies[0].contains("lighthouse", ignoreCase = true))
            // Dropping one piece expects the greeting to be a single final piece. The non-final
            // pieces after it, up to the next final one, are the first reply's stream, and joined
            // they must equal that reply's final text.
            val streamedFirst = synchronized(pieces) { pieces.drop(1).takeWhile { !it.second }.joinToString("") { it.first } }
            assertEquals(replies[0], streamedFirst)
        } finally {
            // Runs even when an assertion fails, so the socket is closed at the end of the test.
            client.disconnect()
        }
    }

    @Test
    fun aSendWithNoCreditsLeftIsRefusedAsForbidden() = runBlocking {
        signIn()
        val chat = Graph.provide<ChatRemoteService>(app)
        val conversation = chat.createConversation(
            CreateConversationRequest(listOf(CreateConversationRequest.Character("chr-pip")), emptyList(), null, null)
        ).data!!
        // Ten sends on this character must all succeed before the refused one.
        repeat(10) { assertTrue(chat.sendMessage(conversation.id!!, SendMessageRequest("Hello $it", false)).isSuccess()) }
        val refused = chat.sendMessage(conversation.id!!, SendMessageRequest("One more", false))
        assertTrue(refused.error is NetworkForbiddenException)
        assertEquals(StatusCodeCategory.CLIENT_ERROR, refused.error!!.category)
        // The error code from the response body is kept in response.error.
        assertEquals("CCAI0001", refused.error!!.response!!.error)
    }
}
