// Stand-in for media3's MediaSessionStub: the binder side of a session.
package androidx.media3.session;

import androidx.media3.common.util.Util;

import app.media.ComponentHolder;

public final class MediaSessionStub {
    public final MediaSessionImpl sessionImpl;

    public MediaSessionStub(MediaSessionImpl session) {
        this.sessionImpl = session;
    }

    public static final class PlaybackResumptionTask implements Runnable {
        private final ComponentHolder callback;
        private final MediaSession.MediaItemsWithStartPosition items;
        private final boolean play;

        public PlaybackResumptionTask(ComponentHolder callback, MediaSession.MediaItemsWithStartPosition items, boolean play, MediaSession.ControllerInfo controller) {
            this.callback = callback;
            this.items = items;
            this.play = play;
        }

        // The callback is the kind-14 holder, whose secondary is the session stub.
        @Override
        public void run() {
            MediaSessionImpl session = ((MediaSessionStub) callback.secondary).sessionImpl;
            MediaUtils.setMediaItemsWithStartIndexAndPosition(session.player, items);
            if (play) {
                Util.handlePlayButtonAction(session.player);
            }
        }
    }
}
