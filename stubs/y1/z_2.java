// Stand-in for media3's MediaSessionImpl: the session's player and the handler it runs on.
package y1;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class z_2 {
    public final ExoPlayerImpl s;
    public final Handler l;

    public z_2(ExoPlayerImpl player, Handler handler) {
        this.s = player;
        this.l = handler;
    }

    // No player commands are queued per controller here, so an interaction's end has nothing to flush.
    public void n(q_2 controller) {
    }
}
