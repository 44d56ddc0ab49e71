// Stand-in for media3-session's MediaUtils.
package a;

import androidx.media3.exoplayer.ExoPlayerImpl;
import y1.r_2;

public final class a_2 {
    public static void y(ExoPlayerImpl player, r_2 items) {
        if (items.startIndex == -1) {
            player.setMediaItems(items.mediaItems);
        } else {
            player.setMediaItems(items.mediaItems, items.startIndex, items.startPositionMs);
        }
    }
}
