package start

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.Store
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource

/** The backend stand-in on 127.0.0.1:18080 (the port the app's settings name) for the length of each test, on a phone
 *  prepared as [Host.prepare] does. Its order puts it inside the Compose rule, where @Before and @After run. */
class RunningBackend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer().start(18080)
        Host.prepare(ApplicationProvider.getApplicationContext<Application>())
    }

    override fun after() = server.shutdown()

    /** The backend's state in memory, as its routes keep it. */
    val store: Store get() = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server) as Store

    companion object {
        /** Calls the backend's `v1/[path]` as another device does, with [token] as the bearer: the status and the body. */
        fun call(method: String, path: String, token: String? = null, body: String? = null): Pair<Int, String> =
            OkHttpClient().newCall(
                Request.Builder().url("http://127.0.0.1:18080/v1/$path")
                    .apply { token?.let { header("Authorization", "Bearer $it") } }
                    .method(method, body?.toRequestBody("application/json".toMediaType())).build()
            ).execute().use { it.code to it.body!!.string() }
    }
}
