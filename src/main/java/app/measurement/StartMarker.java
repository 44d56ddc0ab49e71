/*
 * Captures a label and the SystemClock.elapsedRealtime reading taken at construction.
 */
package app.measurement;

import android.os.SystemClock;

public final class StartMarker {
    public final String label;
    public final long startTime;

    public StartMarker(SecondaryHost host, String label) {
        this.label = label;
        // Calling getClass forces a null check: if getAnalytics returns null, NullPointerException
        // is thrown before the time is read.
        host.getAnalytics().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
