// Stand-in for media3's MediaPeriod.Callback.
package source;

public interface PeriodListener {
    void onPrepared(LoadablePeriod period);

    void onChunkConsumed(LoadablePeriod period);
}
