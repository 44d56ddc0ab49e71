// Stand-in for media3's Timeline: one window per media source of the player's playlist.
package player;

import java.util.List;

import source.MediaSourceBase;

public class PlayerTimeline {
    private final MediaSourceBase[] sources;

    public PlayerTimeline(List<MediaSourceBase> sources) {
        this.sources = sources.toArray(new MediaSourceBase[0]);
    }

    public boolean isEmpty() {
        return sources.length == 0;
    }

    // A source whose duration is still unknown is dynamic (live or not yet read) and not seekable.
    public TimelineWindow getWindow(int index, TimelineWindow window, long defaultPositionProjectionUs) {
        MediaSourceBase source = sources[index];
        window.mediaItem = source.mediaItem;
        window.durationUs = source.durationUs;
        window.isDynamic = source.durationUs == -9223372036854775807L;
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
}
