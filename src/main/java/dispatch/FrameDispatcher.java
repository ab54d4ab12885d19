/*
 * Choreographer frame callback whose doFrame reads static values from the kotlinx coroutines
 * dispatcher classes into locals.
 */
package dispatch;

import android.view.Choreographer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    /**
     * Choreographer invokes this once per posting, on the thread the callback was posted from,
     * passing the frame start time in the System.nanoTime time base.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        int handlerValue = HandlerDispatcherKt.a;
        DefaultScheduler defaultScheduler = Dispatchers.a;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.a;
        throw null;
    }
}
