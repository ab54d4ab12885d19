// Stand-in for the manifest holder of Google's credential provider (see CredentialProviderPlayServicesImpl.kt):
// the service is never started; its manifest meta-data names the provider class.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
