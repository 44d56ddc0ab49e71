// Stand-in for GMS measurement's delayed engagement report: the host it reports to and its queued task.
package app.measurement;

public final class PendingWork {
    public final Object store;
    public Runnable scheduledTask;

    public PendingWork(MeasurementHost host) {
        this.store = host;
    }
}
