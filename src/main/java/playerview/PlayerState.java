package playerview;

import playerapi.PlayerBridge;

// A trailer screen's player and what it is doing; the play button reads tracker.state.
public final class PlayerState {
    public static final int NOT_PLAYING = 0;
    public static final int PLAYING = 4;

    public static final class Tracker {
        public int state;
    }

    public final Tracker tracker = new Tracker();
    public PlayerBridge player;
}
