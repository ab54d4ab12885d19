/*
 * Runs one of several background jobs chosen by kind, each on a target cast to the type that kind
 * expects. The jobs are handing out an alarm id from a stored counter, passing "firebase" to a
 * remote config component, loading config JSON from a private file, or delegating to static
 * helpers. A target of the wrong type fails with ClassCastException when call() runs, not when the
 * task is built.
 */
package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.session.UnclosedAdDetector
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class CallableTask(
    val target: Any?,
    val kind: Int
): Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            IdGeneratorCallable -> {
                target as IdGenerator
                val verStats = target.a.d()
                // A missing value starts the counter at 0.
                val value = verStats.b("next_alarm_manager_id")?.toInt() ?: 0
                var nextId: Int
                // Wrapping at MAX_VALUE keeps value + 1 from overflowing. For example, stored 5
                // writes 6 and returns 5, while stored MAX_VALUE writes 0 and returns MAX_VALUE.
                if (value == Integer.MAX_VALUE) {
                    nextId = 0
                } else {
                    nextId = value + 1
                }
                verStats.a(Preference("next_alarm_manager_id", nextId.toLong()))
                value
            }
            RemoteConfigComponentCallable -> {
                target as RemoteConfigComponent
                target.c("firebase")
            }
            ConfigStorageClientCallable -> {
                target as ConfigStorageClient
                // Locking the client object makes this read wait for any other code synchronized
                // on the same instance.
                synchronized(target) {
                    var fis: FileInputStream? = null

                    try {
                        fis = target.a.openFileInput(target.b)
                        val size = fis.available()
                        val buffer = ByteArray(size)
                        fis.read(buffer, 0, size)
                        val storageContent = String(buffer, charset("UTF-8"))
                        return ConfigContainer.a(JSONObject(storageContent))
                    } catch (ex: JSONException) {
                        return null
                    } catch (e: FileNotFoundException) {
                        return null
                    } finally {
                        fis?.close()
                    }
                }
            }
            VungleInternalInitSdk -> {
                target as Lazy<*>
                return VungleInternal.a(target)
            }
            else -> {
                target as UnclosedAdDetector
                return UnclosedAdDetector.a(target)
            }
        }
    }
    
    companion object {
        const val IdGeneratorCallable = 0
        const val RemoteConfigComponentCallable = 1
        const val ConfigStorageClientCallable = 2
        const val VungleInternalInitSdk = 3
    }
}
