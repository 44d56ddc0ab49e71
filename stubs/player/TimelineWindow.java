// Stand-in for media3's Timeline.Window.
package player;

import androidx.media3.common.MediaItem;

public class TimelineWindow {
    public MediaItem mediaItem;
    public long durationUs;
    public boolean isSeekable;
    public boolean isDynamic;
    // These sources carry no wall-clock times.
    public long windowStartTimeMs = -9223372036854775807L;
    public long elapsedRealtimeEpochOffsetMs = -9223372036854775807L;

    // A live stream is the dynamic window that has no stated end.
    public boolean isLive() {
        return isDynamic;
    }
}
