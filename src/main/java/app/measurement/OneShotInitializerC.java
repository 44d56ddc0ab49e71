/*
 * The same once-only initialization against a MeasurementHost as OneShotInitializer. Construction
 * increments componentCount, and a completed initialize increments initializedComponents.
 */
package app.measurement;

public abstract class OneShotInitializerC extends BasePlayer {
    public boolean initialized;

    public OneShotInitializerC(MeasurementHost host) {
        super(host);
        ((MeasurementHost) this.store).componentCount++;
    }

    public abstract boolean performInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result leaves the component uninitialized and uncounted; only a false result
        // increments initializedComponents and sets the flag.
        if (performInitialize()) {
            return;
        }
        ((MeasurementHost) this.store).initializedComponents.incrementAndGet();
        this.initialized = true;
    }
}
