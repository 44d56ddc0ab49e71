// Stand-in for media3's HlsSampleStreamWrapper.Callback.
package source;

public interface PeriodCallback {
    void onChunkConsumed(LoadablePeriod period);

    // Called by each wrapper once its track groups are known.
    void finishPreparation();
}
