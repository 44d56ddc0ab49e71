// Stand-in for media3's MediaSession.MediaItemsWithStartPosition.
package y1;

import java.util.List;

public final class r_2 {
    public final List mediaItems;
    // -1: no start item; the player keeps its own.
    public final int startIndex;
    public final long startPositionMs;

    public r_2(List mediaItems, int startIndex, long startPositionMs) {
        this.mediaItems = mediaItems;
        this.startIndex = startIndex;
        this.startPositionMs = startPositionMs;
    }
}
