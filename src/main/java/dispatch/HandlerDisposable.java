/*
 * Cancellation handle for a Runnable scheduled through a HandlerContext: the constructor keeps
 * both, and dispose() passes that same Runnable to removeCallbacks on the context's b member.
 */
package dispatch;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable callback;

    /**
     * Neither argument is checked; both are stored as given, and within this class only dispose()
     * reads them.
     */
    public HandlerDisposable(HandlerContext handlerContext, Runnable callback) {
        this.handlerContext = handlerContext;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        handlerContext.b.removeCallbacks(this.callback);
    }
}
