/*
 * Holds four arguments and a kind so that one of two static calls with the same signature can run
 * later. Kind 0 calls m2.a and every other value calls m2.b, each receiving holder, label, enabled
 * and options in that order.
 */
package app.async;

import com.inmobi.media.l5;
import com.inmobi.media.m2;
import com.inmobi.media.z1;

public final class MediationTask implements Runnable {

    public final int kind;
    public final l5 holder;
    public final String label;
    public final boolean enabled;
    public final z1 options;

    public MediationTask(l5 l5Var, String str, boolean z5, z1 z1Var, int i) {
        this.kind = i;
        this.holder = l5Var;
        this.label = str;
        this.enabled = z5;
        this.options = z1Var;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m2.a(this.holder, this.label, this.enabled, this.options);
                break;
            default:
                m2.b(this.holder, this.label, this.enabled, this.options);
                break;
        }
    }
}
