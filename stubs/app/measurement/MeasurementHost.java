// Stand-in for GMS measurement's host object: owns the services every measurement part reaches through it.
package app.measurement;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementHost {
    public final Context context;
    public final clock.ClockSource clockSource;
    public final analytics.Analytics analytics = new analytics.Analytics();
    public final MeasurementLog log = new MeasurementLog("FA");
    public final PrimaryService primaryService;
    public final StatsService statsService = new StatsService();
    public final SharedState sharedState;
    public final Coordinator coordinator = new Coordinator();
    public final EventLogger events = new EventLogger();
    // Parts counted when they are built, and those of them that finished initialising.
    public int componentCount;
    public final AtomicInteger initializedComponents = new AtomicInteger();

    /**
     * worker is the thread that measurement work must run on; the persisted state lives in the
     * "measurement_prefs" preferences.
     */
    public MeasurementHost(Context context, clock.ClockSource clockSource, Thread worker) {
        this.context = context;
        this.clockSource = clockSource;
        this.primaryService = new PrimaryService(worker);
        this.sharedState = new SharedState(context.getSharedPreferences("measurement_prefs", Context.MODE_PRIVATE));
    }

    // Collection is on unless it was stored as switched off.
    public boolean isEnabled() {
        return appState().prefs.getBoolean("measurement_enabled", true);
    }

    public SharedState appState() {
        checkReady(sharedState);
        return sharedState;
    }

    public StatsService getActivityTracker() {
        return statsService;
    }

    public static void checkPresent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    // The host's services are ready as soon as they exist.
    public static void checkReady(Object component) {
        checkPresent(component);
    }
}
