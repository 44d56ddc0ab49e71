// Stand-in for GMS measurement's session manager: the host parts that session start and resume use.
package app.measurement;

public final class SessionTracker extends MeasurementComponent {

    public SessionTracker(MeasurementHost host) {
        super(host);
    }

    public void ensureWorkerThread() {
        host.primaryService.checkOnPrimary();
    }

    // Ready once every measurement part counted by the host has initialised.
    public void ensureInitialized() {
        if (host.initializedComponents.get() < host.componentCount) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public SharedState prefs() {
        return host.appState();
    }

    public EventLogger events() {
        return host.events;
    }
}
