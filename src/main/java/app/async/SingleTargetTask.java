/*
 * Defers one of two static calls on a stored target. Kind 0 runs z6.a, and any other value, for
 * example 1, runs z6.b.
 */
package app.async;

import com.inmobi.media.z6;

public final class SingleTargetTask implements Runnable {

    public final int kind;
    public final z6 target;

    public SingleTargetTask(z6 z6Var, int i) {
        this.kind = i;
        this.target = z6Var;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                z6.a(this.target);
                break;
            default:
                z6.b(this.target);
                break;
        }
    }
}
