package start

import android.util.Base64
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/** A signed-in session for tests that start behind the sign-in screen: it signs in at the backend stand-in the way the
 *  app does (POST auth/login with the sign-in stand-in's JWT-shaped ID token) and keeps the session in the app's own
 *  store under the keys its login writes. */
object Session {
    fun signIn(email: String = "tester@localhost", name: String = "Tester", onboarded: Boolean = true): JSONObject {
        val encode = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val idToken = listOf("""{"alg":"none"}""", JSONObject().put("sub", "local-$email").put("email", email).put("name", name).toString(), "local")
            .joinToString(".") { encode(it) }
        val body = JSONObject().put("deviceId", "test-device").put("idToken", idToken).put("loginProvider", "google")
        val response = JSONObject(RunningBackend.call("POST", "auth/login", body = body.toString()).second)
        val store = MMKV.defaultMMKV()
        store.encode("ACCESS_TOKEN", response.getString("accessToken"))
        store.encode("REFRESH_TOKEN", response.getString("refreshToken"))
        store.encode("USER_ID", response.getJSONObject("user").getString("id"))
        store.encode("IS_ONBOARDED", onboarded)
        return response
    }
}
