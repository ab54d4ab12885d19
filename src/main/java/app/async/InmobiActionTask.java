/*
 * Wraps one of four static calls on the same target in a Runnable. Kinds 0, 1 and 2 map to a, b
 * and d, and any other value, such as 3, runs e.
 */
package app.async;

import com.inmobi.media.i8;

public final class InmobiActionTask implements Runnable {

    public final int kind;
    public final i8 target;

    public InmobiActionTask(i8 i8Var, int i) {
        this.kind = i;
        this.target = i8Var;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                i8.a(this.target);
                break;
            case 1:
                i8.b(this.target);
                break;
            case 2:
                i8.d(this.target);
                break;
            default:
                i8.e(this.target);
                break;
        }
    }
}
