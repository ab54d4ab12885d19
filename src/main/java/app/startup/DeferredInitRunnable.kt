/*
 * Packs one of two deferred actions into a single Runnable so it can be posted or scheduled and
 * run later. Each constructor fixes kind and stores that action's inputs in four shared untyped
 * fields plus a long. run() then casts them back according to kind. Kind 0 passes a context, an id
 * string, an initialization listener and the long to a static SDK call. Any other kind works on a
 * view and a pre-draw listener.
 */
package app.startup

import android.content.Context
import android.view.View
import androidx.metrics.performance.DelegatingOnPreDrawListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import java.lang.reflect.Field

// Runnable shared by two call sites; [kind] selects which captured action runs.
class DeferredInitRunnable : Runnable {
    /**
     * Set to 0 by the context constructor and to 1 by the view constructor. run() treats any
     * non-zero value as the view path.
     */
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val argument: Any
    @JvmField val extra: Any
    @JvmField val schedule: Long

    constructor(context: Context, appId: String, listener: SdkInitializationListener, schedule: Long) {
        kind = 0
        target = context
        argument = appId
        extra = listener
        this.schedule = schedule
    }

    /**
     * The second path fills the same fields in a different order: the view goes in target, the
     * listener in argument, and the second view in extra.
     */
    constructor(
        view: View,
        dispatcher: DelegatingOnPreDrawListener,
        scheduleMillis: Long,
        pool: View
    ) {
        kind = 1
        target = view
        argument = dispatcher
        schedule = scheduleMillis
        extra = pool
    }

    override fun run() {
        when (kind) {
            0 -> {
                // These casts cannot fail: kind is a val set only by the constructor that also
                // stored these exact types.
                val listener = extra as SdkInitializationListener
                InMobiSdk.a(target as Context, argument as String, listener, schedule)
            }
            else -> {
                val view = target as View
                val dispatcher = argument as DelegatingOnPreDrawListener
                val pool = extra as View
                val reflectedField: Field = DelegatingOnPreDrawListener.a
                System.nanoTime()
                DelegatingOnPreDrawListener.Companion.a(view)
                // This path always ends by throwing while holding the listener's lock.
                synchronized(dispatcher) {
                    throw NullPointerException()
                }
            }
        }
    }
}
