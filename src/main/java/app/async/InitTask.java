/*
 * Runs context-based startup work as a Runnable chosen by kind. Kind 2 does not do the work
 * itself. It starts a throwaway one-thread pool and schedules a new InitTask of kind 3 with the
 * same context, so the ProfileInstaller call in kind 3 runs off the caller's thread.
 */
package app.async;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import com.inmobi.media.ie;
import com.vungle.ads.internal.ConfigManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InitTask implements Runnable {

    public final int kind;
    public final Context context;

    public InitTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ie.d(this.context);
                break;
            case 1:
                ie.b(this.context);
                break;
            case 2:
                // With core size 0, a maximum of one thread and zero keep-alive, the pool starts a
                // single worker for the queued task, and that thread ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new InitTask(this.context, 3));
                break;
            case 3:
                androidx.arch.core.executor.a_2 a2 = new androidx.arch.core.executor.a_2(1);
                ProfileInstaller.DiagnosticsCallback diagnosticsCallback = ProfileInstaller.a;
                ProfileInstaller.b(this.context, a2, diagnosticsCallback, false);
                break;
            // Kind 4, or any value outside 0 to 3, ends up here.
            default:
                ConfigManager.a(this.context);
                break;
        }
    }
}
