// Stand-in for media3's MediaSession: ties the player to a session id that must be unique while alive.
package androidx.media3.session;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.exoplayer.ExoPlayerImpl;

import callbacks.SessionCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaSession {
    private static final Set<String> LIVE_IDS = new HashSet<>();
    // The builder's default id.
    private final String id = "";
    public final ExoPlayerImpl player;

    /**
     * The callback, layout, extras and bitmap loader are ignored. Media3's session passes
     * controller commands through the callback. The id stays the empty default, so a second live
     * session throws.
     */
    public MediaSession(Context context, ExoPlayerImpl player, List customLayout, SessionCallback callback,
            Bundle tokenExtras, Bundle sessionExtras, CacheBitmapLoader bitmapLoader) {
        synchronized (LIVE_IDS) {
            if (!LIVE_IDS.add(id)) {
                throw new IllegalStateException("Session ID must be unique. ID=" + id);
            }
        }
        this.player = player;
    }

    public void release() {
        synchronized (LIVE_IDS) {
            LIVE_IDS.remove(id);
        }
    }

    public static final class ControllerInfo {
    }

    public static final class MediaItemsWithStartPosition {
        public final List mediaItems;
        // -1: no start item; the player keeps its own.
        public final int startIndex;
        public final long startPositionMs;

        public MediaItemsWithStartPosition(List mediaItems, int startIndex, long startPositionMs) {
            this.mediaItems = mediaItems;
            this.startIndex = startIndex;
            this.startPositionMs = startPositionMs;
        }
    }
}
