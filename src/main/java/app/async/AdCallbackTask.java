/*
 * Packs a call and its arguments into one Runnable so it can be handed to an executor or handler
 * and run later. The constructor fixes kind, up to two objects and a boolean. run() switches on
 * kind, casts first and second to the types that branch expects, and passes them on with flag.
 * Kinds 0 to 3 each pick one call, and any other value falls to the default.
 */
package app.async;

import com.applovin.impl.l2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.f8;

public final class AdCallbackTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Always selects kind 0. The other two constructors take kind from the caller and differ only
     * in the order of their parameters.
     */
    public AdCallbackTask(f8.c cVar, f8 f8Var, boolean z5) {
        this.kind = 0;
        this.first = cVar;
        this.second = f8Var;
        this.flag = z5;
    }

    /**
     * The caller must pass objects whose runtime types match the casts in the branch chosen by
     * kind, or run() throws ClassCastException.
     */
    public AdCallbackTask(Object obj, boolean z5, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.flag = z5;
        this.second = obj2;
    }

    public AdCallbackTask(boolean z5, Object obj, Object obj2, int i) {
        this.kind = i;
        this.flag = z5;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((f8.c) null).a((f8.c) this.first, (f8) this.second, this.flag);
                break;
            case 1:
                com.inmobi.media.m2.c((String) this.first, this.flag, (com.inmobi.media.l5) this.second);
                break;
            case 2:
                com.applovin.impl.c0_2.a((com.applovin.impl.c0_2) this.first, this.flag, (Runnable) this.second);
                break;
            case 3:
                l2.A(this.flag, (MaxAdRevenueListener) this.first, (MaxAd) this.second);
                break;
            // Kind 4, or any value outside 0 to 3 such as -1, lands here, treating first as a
            // request listener and second as a String.
            default:
                l2.H(this.flag, (MaxAdRequestListener) this.first, (String) this.second);
                break;
        }
    }
}
