// Backend stand-in (stubs/backend): the app's server can't be had, so this small working server
// answers every endpoint its Retrofit services declare, on loopback, with state kept in memory and
// seeded from /backend/seed.json. One port serves the main API under /v1/, GET /health, the
// community bots under /discord/ and /reddit/, uploaded media under /media/ and the realtime
// socket at /connection/websocket.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.logging.Level
import java.util.logging.Logger

class BackendServer(
    /** Lifetime of an access token; after it, calls get 401 and the app renews through tokens:refresh. */
    private val accessTokenLifetimeSeconds: Long = System.getProperty("backend.accessTokenSeconds")?.toLongOrNull() ?: 900,
) {
    private val server = MockWebServer()
    private val router = Router()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private lateinit var store: Store
    private lateinit var realtime: Realtime

    /** The server's root, such as http://127.0.0.1:18080 (no trailing slash). */
    lateinit var baseUrl: String
        private set

    fun start(port: Int = 18080): BackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING // no line per request
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}"
        val seed = javaClass.getResourceAsStream("/backend/seed.json")!!.reader().use { it.readText() }.replace("{base}", baseUrl)
        store = Store(JsonParser.parseString(seed).asJsonObject, baseUrl, accessTokenLifetimeSeconds * 1000)
        realtime = Realtime(store)
        store.publish = { userId, type, payload -> realtime.publish(userId, type, payload) }
        router.get("/health", auth = false) { _ ->
            json("status" to "ok", "info" to json("app" to json("status" to "up", "version" to store.config.str("apiVersion"))))
        }
        accountRoutes(router, store)
        characterRoutes(router, store)
        socialRoutes(router, store)
        chatRoutes(router, store, realtime)
        mediaRoutes(router, store)
        searchRoutes(router, store)
        botRoutes(router, store)
        return this
    }

    fun shutdown() {
        realtime.shutdown()
        server.shutdown()
    }

    /** Test-only: records a subscription purchase for a user (id or e-mail) and pushes the purchase event. */
    fun grantSubscription(user: String, expireTime: Instant = Instant.now().plus(30, ChronoUnit.DAYS)) = synchronized(store) {
        val u = store.users[user] ?: store.users.values.first { it.str("email").equals(user, ignoreCase = true) }
        u.set("premiumExpireTime", expireTime.toString())
        realtime.publish(u.str("id")!!, "purchaseSubscription", json("expireTime" to expireTime.toString()))
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return respond(badRequest("Bad request line"))
        if (url.encodedPath == "/connection/websocket") return realtime.upgrade()
        return try {
            val (route, params) = router.find(request.method ?: "", url.pathSegments.filter { it.isNotEmpty() })
                ?: throw notFound("${request.method} ${url.encodedPath}")
            val call = Call(request, params)
            val result = synchronized(store) {
                if (route.auth) call.userId = store.authenticate(request.getHeader("Authorization"))
                route.handler(call)
            }
            when (result) {
                is Raw -> MockResponse().setHeader("Content-Type", result.contentType).setBody(Buffer().write(result.bytes))
                null, is Unit -> MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
                else -> MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(result))
            }
        } catch (e: ApiError) {
            respond(e)
        } catch (e: Exception) {
            e.printStackTrace()
            respond(ApiError(500, "INTERNAL", e.toString()))
        }
    }

    private fun respond(e: ApiError) =
        MockResponse().setResponseCode(e.status).setHeader("Content-Type", "application/json").setBody(errorBody(e).toString())
}
