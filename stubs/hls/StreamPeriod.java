// Stand-in for media3's HlsMediaPeriod.
package hls;

import source.LoadablePeriod;
import source.PeriodListener;
import source.TrackGroupList;

public final class StreamPeriod implements LoadablePeriod {
    public final PeriodListener callback;
    public final StreamWrapper[] wrappers;
    // Wrappers that have not yet reported preparation.
    public int pendingPrepareCount;
    public TrackGroupList trackGroups;

    public StreamPeriod(PeriodListener callback, StreamWrapper... wrappers) {
        this.callback = callback;
        this.wrappers = wrappers;
        this.pendingPrepareCount = wrappers.length;
    }
}
