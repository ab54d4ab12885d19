/*
 * Wraps one of two lookups as a Callable so it can be submitted to an executor and its result read
 * from the returned Future. Each constructor fixes kind itself, so the stored argument types
 * always match the casts in call(). The two constructors take their arguments in different orders.
 */
package app.async;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTagDao;

import com.inmobi.media.hf;
import com.inmobi.media.l5;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

    public final int kind;
    /**
     * Holds the l5 argument for kind 0, and the caller's output list for kind 1.
     */
    public final Object data;
    public final Object processor;
    public final String tag;

    public QueryCallable(hf hfVar, String str, l5 l5Var) {
        this.kind = 0;
        this.processor = hfVar;
        this.tag = str;
        this.data = l5Var;
    }

    public QueryCallable(Processor processor, ArrayList arrayList, String str) {
        this.kind = 1;
        this.processor = processor;
        this.data = arrayList;
        this.tag = str;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return hf.a((hf) this.processor, this.tag, (l5) this.data);
            default:
                Processor processor = (Processor) this.processor;
                WorkDatabase workDatabase = processor.e;
                WorkTagDao workTagDao = workDatabase.i();
                // The matches found for tag are appended to the caller's list before the second
                // query runs, so the caller receives them even though call() returns only the
                // second query's result.
                ArrayList found = workTagDao.a(this.tag);
                ((ArrayList) this.data).addAll(found);
                return workDatabase.h().j(this.tag);
        }
    }
}
