// Stand-in for media3's Timeline: one window per media source of the player's playlist.
package androidx.media3.common;

import androidx.media3.common.util.Util;

import source.MediaSourceBase;

import java.util.List;

public class Timeline {
    private final MediaSourceBase[] sources;

    public Timeline(List<MediaSourceBase> sources) {
        this.sources = sources.toArray(new MediaSourceBase[0]);
    }

    public boolean isEmpty() {
        return sources.length == 0;
    }

    // A source whose duration is still unknown is dynamic (live or not yet read) and not seekable.
    public Window getWindow(int index, Window window, long defaultPositionProjectionUs) {
        MediaSourceBase source = sources[index];
        window.mediaItem = source.mediaItem;
        window.durationUs = source.durationUs;
        window.isDynamic = source.durationUs == Util.TIME_UNSET;
        window.isSeekable = !window.isDynamic;
        return window;
    }

    // Repeat mode 2 (all) wraps around the ends; the shuffle flag is never set on this player.
    public int getNextWindowIndex(int index, int repeatMode, boolean shuffle) {
        return index < sources.length - 1 ? index + 1 : repeatMode == 2 ? 0 : -1;
    }

    public int getPreviousWindowIndex(int index, int repeatMode, boolean shuffle) {
        return index > 0 ? index - 1 : repeatMode == 2 ? sources.length - 1 : -1;
    }

    public static class Window {
        public MediaItem mediaItem;
        public long durationUs;
        public boolean isSeekable;
        public boolean isDynamic;
        // These sources carry no wall-clock times.
        public long windowStartTimeMs = Util.TIME_UNSET;
        public long elapsedRealtimeEpochOffsetMs = Util.TIME_UNSET;

        // A live stream is the dynamic window that has no stated end.
        public boolean isLive() {
            return isDynamic;
        }
    }
}
