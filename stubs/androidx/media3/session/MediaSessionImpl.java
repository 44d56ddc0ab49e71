// Stand-in for media3's MediaSessionImpl: the session's player and the handler it runs on.
package androidx.media3.session;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class MediaSessionImpl {
    public final ExoPlayerImpl player;
    public final Handler applicationHandler;

    public MediaSessionImpl(ExoPlayerImpl player, Handler handler) {
        this.player = player;
        this.applicationHandler = handler;
    }

    // No player commands are queued per controller here, so an interaction's end has nothing to flush.
    public void endInteraction(MediaSession.ControllerInfo controller) {
    }

    public static final class InteractionTask implements Runnable {
        private final MediaSessionImpl session;
        private final MediaSession.ControllerInfo controller;
        private final MediaSessionStub.PlaybackResumptionTask task;

        public InteractionTask(MediaSessionImpl session, MediaSession.ControllerInfo controller, MediaSessionStub.PlaybackResumptionTask task) {
            this.session = session;
            this.controller = controller;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
            session.endInteraction(controller);
        }
    }
}
