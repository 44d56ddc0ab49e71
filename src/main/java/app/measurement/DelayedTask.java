/*
 * A Runnable whose kind code picks its action. Kind 0 increments FlagVersion's global counter, and
 * kind 1 does nothing and reports itself as "EmptyRunnable". Kind 2 sweeps the registered
 * executors, and kind 3 loads EmojiCompat inside a trace section. Any other kind does nothing.
 */
package app.measurement;

import android.os.Trace;

import com.google.android.gms.internal.measurement.FlagVersion;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import androidx.emoji2.text.EmojiCompat;

public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    private final void doNothing() {
    }

    private final void doNothingElse() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FlagVersion.globalVersion.incrementAndGet();
                return;
            case 1:
                return;
            case 2:
                // The keys are copied into a list first, so entries can be removed from the map
                // during the loop without iterating its live key set.
                ArrayList arrayList = new ArrayList(pools.ExecutorPools.EXECUTORS.keySet());
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) arrayList.get(index);
                    // A shut-down executor is removed from the registry; a live one has its
                    // cancelled tasks purged from its queue.
                    if (scheduledThreadPoolExecutor.isShutdown()) {
                        pools.ExecutorPools.EXECUTORS.remove(scheduledThreadPoolExecutor);
                    } else {
                        scheduledThreadPoolExecutor.purge();
                    }
                }
                return;
            case 3:
                try {
                    int marker = tracing.TraceSupport.MARKER;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // The load runs only when an EmojiCompat instance already exists.
                    if (EmojiCompat.sInstance != null) {
                        EmojiCompat.get().load();
                    }
                    return;
                } finally {
                    int endMarker = tracing.TraceSupport.MARKER;
                    // Runs in finally, so the trace section closes even if the load throws and
                    // begin and end stay paired on this thread.
                    Trace.endSection();
                }
            default:
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 1:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
