// Stand-in for media3's RtspSessionTiming.
package rtsp;

public final class SessionTiming {
    public final long startTimeMs;
    public final long stopTimeMs;

    public SessionTiming(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }
}
