// Stand-in for Google's credential provider (androidx.credentials:credentials-play-services-auth), which needs
// Google Play services: the androidx.credentials library (real) finds it through the manifest's
// CredentialProviderMetadataHolder service, as it finds the real one. A Google sign-in request is answered at once
// with a Google ID token credential for this machine's local account (Java system properties signin.email and
// signin.name); the token is JWT-shaped (header.payload.signature, payload {sub, email, name}, not signed), which
// the backend stand-in accepts at POST auth/login. Other credential types are not offered; clearing always succeeds.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.concurrent.Executor

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val wantsGoogleId = request.credentialOptions.any { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
        executor.execute {
            if (wantsGoogleId) callback.onResult(GetCredentialResponse(localAccountCredential()))
            else callback.onError(NoCredentialException("No credential of the requested type"))
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Saving credentials is not supported")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    private fun localAccountCredential(): GoogleIdTokenCredential {
        val email = System.getProperty("signin.email") ?: "user@localhost"
        val name = System.getProperty("signin.name") ?: "Local User"
        val payload = JSONObject().put("sub", "local-$email").put("email", email).put("name", name)
        val idToken = listOf(JSONObject().put("alg", "none").put("typ", "JWT").toString(), payload.toString(), "local")
            .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).setDisplayName(name).build()
    }
}
