// Stand-in for media3's MediaSession: ties the player to a session id that must be unique while alive.
package session;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callbacks.SessionCallback;
import com.google.android.gms.internal.measurement.L1_2;
import androidx.media3.exoplayer.ExoPlayerImpl;

public class PlayerSession {
    private static final Set<String> LIVE_IDS = new HashSet<>();
    // The builder's default id.
    private final String id = "";
    public final ExoPlayerImpl player;

    public PlayerSession(Context context, ExoPlayerImpl player, List customLayout, SessionCallback callback,
            Bundle tokenExtras, Bundle sessionExtras, L1_2 bitmapLoader) {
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
}
