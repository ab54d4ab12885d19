/*
 * Bridges a coroutine Deferred to a CallbackToFutureAdapter future: when the Deferred finishes,
 * its value, or the exception getCompleted() throws (including cancellation), goes to the
 * completer, and the tag becomes the future's debug label.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

class AsListenableFutureResolver(
    val deferred: Deferred<*>,
    val tag: Any?
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        deferred.invokeOnCompletion {
            try {
                completer.set(deferred.getCompleted())
            } catch (t: Throwable) {
                // An exception was thrown in deferred.getCompleted()
                completer.setException(t)
            }
        }

        return tag
    }
}
