// Stand-in for media3-session's MediaUtils.
package androidx.media3.session;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class MediaUtils {
    public static void setMediaItemsWithStartIndexAndPosition(ExoPlayerImpl player, MediaSession.MediaItemsWithStartPosition items) {
        if (items.startIndex == -1) {
            player.setMediaItems(items.mediaItems);
        } else {
            player.setMediaItems(items.mediaItems, items.startIndex, items.startPositionMs);
        }
    }
}
