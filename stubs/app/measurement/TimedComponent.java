// Stand-in for a GMS measurement component woken by a delayed task; it keeps the last wake-up time.
package app.measurement;

public class TimedComponent {
    public long lastTimeoutMs;

    public void onTimeout(long timeMillis) {
        lastTimeoutMs = timeMillis;
    }
}
