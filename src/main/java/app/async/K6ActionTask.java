/*
 * Wraps one of four static calls on a single target in a Runnable. The mapping is not
 * alphabetical: kind 0 runs d, 1 runs b, 2 runs e, and any other value runs c.
 */
package app.async;

import com.inmobi.media.k6;

public final class K6ActionTask implements Runnable {

    public final int kind;
    public final k6 target;

    public K6ActionTask(k6 k6Var, int i) {
        this.kind = i;
        this.target = k6Var;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                k6.d(this.target);
                break;
            case 1:
                k6.b(this.target);
                break;
            case 2:
                k6.e(this.target);
                break;
            default:
                k6.c(this.target);
                break;
        }
    }
}
