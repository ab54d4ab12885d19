package start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.velneno.ai.SplashActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager

/** What the phone does around the app under Robolectric (its host here): shared by the start command and the tests. */
object Host {
    /** Creates the manifest's content providers (Firebase's init provider), as a phone does at the app's start, and
     *  lets the credentials library take the provider the manifest names (Robolectric's framework credential service
     *  never answers), and puts the device online. */
    fun prepare(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
        }
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // A phone online: the active network is Wi-Fi with internet (Robolectric's has no capabilities).
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // A phone always has an Android ID; the app sends it with every request (x-device-id).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    /** Runs the main looper (and lets the app's threads and the backend run) until [from] or the app starts an
     *  activity, for up to [millis] of real time. */
    fun awaitStartedActivity(app: Application, from: Activity?, millis: Long): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(app).nextStartedActivity ?: from?.let { shadowOf(it).nextStartedActivity })?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Opens `scheme://host/[path]` in the app's own scheme and host, as a tapped link does: the launcher routes it,
     *  and this returns the activity start it makes. */
    fun openLink(app: Application, path: String): Intent? {
        val link = Uri.parse("${app.getString(R.string.bundle_url_scheme)}://${app.getString(R.string.velneno_chat_host)}/$path")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).create().start().postCreate(null).resume()
        return awaitStartedActivity(app, splash.get(), 15_000)
    }
}
