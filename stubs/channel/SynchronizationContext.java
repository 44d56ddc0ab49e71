// Stand-in for gRPC's SynchronizationContext: tasks run one at a time, in the order queued.
package channel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class SynchronizationContext {
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicReference<Thread> drainer = new AtomicReference<>();

    // The thread that finds no drainer runs every queued task; a task queued meanwhile, also from
    // inside a running task, runs after the current one instead of nesting.
    public void execute(Runnable task) {
        queue.add(task);
        while (!queue.isEmpty() && drainer.compareAndSet(null, Thread.currentThread())) {
            try {
                Runnable next;
                while ((next = queue.poll()) != null) {
                    next.run();
                }
            } finally {
                drainer.set(null);
            }
        }
    }
}
