// Stand-in for GMS measurement's engagement tracker: adds up the time the app was in use.
package app.measurement;

public final class StatsService {
    public long totalElapsedMs;

    public synchronized void recordElapsed(long elapsedMs) {
        totalElapsedMs += elapsedMs;
    }
}
