// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served: defaults come
// from the app's XML defaults resource, a fetch reads the values that this machine sets (Java system properties
// named "firebase.remoteconfig.<key>", standing in for the console) and makes them active, and the typed getters
// read the active value, then the default. Only the members the app calls.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads a `<defaultsMap><entry><key/><value/></entry>...` XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parsed = HashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) parsed[key!!] = value ?: ""
                        if (parser.name == "entry") { key = null; value = null }
                        tag = null
                    }
                }
            }
        }
        synchronized(this) { defaults.putAll(parsed) }
        return Tasks.forResult(null)
    }

    /** Fetches this machine's values and makes them active; true when that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val prefix = "firebase.remoteconfig."
        val fetched = System.getProperties().stringPropertyNames()
            .filter { it.startsWith(prefix) }
            .associate { it.removePrefix(prefix) to System.getProperty(it) }
        return synchronized(this) {
            val changed = fetched != active
            active.clear()
            active.putAll(fetched)
            Tasks.forResult(changed)
        }
    }

    private fun value(key: String): String? = synchronized(this) { active[key] ?: defaults[key] }

    fun getString(key: String): String = value(key) ?: ""

    fun getBoolean(key: String): Boolean = when (value(key)?.trim()?.lowercase()) {
        "true", "1", "yes", "y", "on" -> true
        else -> false
    }

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        /** One instance per FirebaseApp context; a new app (a new test) gets a fresh one. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(this) {
            val context = FirebaseApp.getInstance().applicationContext
            instance?.takeIf { it.context === context } ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}
