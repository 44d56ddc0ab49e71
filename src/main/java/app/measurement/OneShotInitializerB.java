/*
 * Initializes once like OneShotInitializer, but counts itself in a SecondaryHost's componentCount.
 * The result of performInitialize is ignored, so the counter and the flag are always set once the
 * call returns.
 */
package app.measurement;

public abstract class OneShotInitializerB extends HolderPlayer {
    public boolean initialized;

    public OneShotInitializerB(SecondaryHost host) {
        super(host);
        ((SecondaryHost) this.holder).componentCount++;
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
        // If performInitialize throws, neither the count nor the flag changes, so initialize can
        // be called again.
        performInitialize();
        ((SecondaryHost) this.holder).initializedCount++;
        this.initialized = true;
    }
}
