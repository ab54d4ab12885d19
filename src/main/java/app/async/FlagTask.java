/*
 * Defers a call that takes a target and a boolean, wrapping it in a Runnable. run() casts target
 * to the type required by kind and passes flag along. Kind 0 also passes null as the middle
 * argument, and every kind above 2 or below 0 goes to the default.
 */
package app.async;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.applovin.impl.y3;
import com.inmobi.media.k4;
import com.inmobi.media.q9;

public final class FlagTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagTask(int i, Object obj, boolean z5) {
        this.kind = i;
        this.target = obj;
        this.flag = z5;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                k4.a((k4) this.target, null, this.flag);
                break;
            case 1:
                q9.D((q9) this.target, this.flag);
                break;
            case 2:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                // getClass() is called for its side effect: a null dispatcher throws
                // NullPointerException at this point.
                eventDispatcher.getClass();
                int i = Util.a;
                eventDispatcher.b.i(this.flag);
                break;
            default:
                y3.j((y3) this.target, this.flag);
                break;
        }
    }
}
