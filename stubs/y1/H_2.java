// Stand-in for a media3-session task (merged lambda): puts the resumed items into the session's player.
package y1;

import app.media.ComponentHolder;
import androidx.media3.common.util.Util;

public final class H_2 implements Runnable {
    private final ComponentHolder callback;
    private final r_2 items;
    private final boolean play;

    public H_2(ComponentHolder callback, r_2 items, boolean play, q_2 controller) {
        this.callback = callback;
        this.items = items;
        this.play = play;
    }

    // The callback is the kind-14 holder, whose secondary is the session stub.
    @Override
    public void run() {
        z_2 session = ((L) callback.secondary).g;
        a.a_2.y(session.s, items);
        if (play) {
            Util.handlePlayButtonAction(session.s);
        }
    }
}
