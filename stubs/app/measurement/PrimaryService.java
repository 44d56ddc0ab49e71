// Stand-in for GMS measurement's worker service: guards that measurement work runs on its one thread.
package app.measurement;

public final class PrimaryService {
    private final Thread worker;

    public PrimaryService(Thread worker) {
        this.worker = worker;
    }

    public void checkOnPrimary() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
