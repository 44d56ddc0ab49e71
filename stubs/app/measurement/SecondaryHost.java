// Stand-in for GMS measurement's service-side host: the stores its components share.
package app.measurement;

public final class SecondaryHost {
    public final MeasurementHost host;
    public final RecordStore recordStore = new RecordStore();
    public final DataStore dataStore = new DataStore();
    public final ConfigStore configStore = new ConfigStore();
    // Parts counted when they are built, and those of them that finished initialising.
    public int componentCount;
    public int initializedCount;

    public SecondaryHost(MeasurementHost host) {
        this.host = host;
    }

    public analytics.Analytics getAnalytics() {
        return host.analytics;
    }

    public static void checkPresent(Object store) {
        if (store == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }
}
