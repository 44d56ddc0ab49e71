// Stand-in for media3's posted audio-track events of AudioRendererEventListener.EventDispatcher.
package audio;

import events.EventDispatcher;

public final class TrackConfigTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final TrackConfig config;
    private final int kind;

    // kind 0 reports the track initialized, 1 released.
    public TrackConfigTask(EventDispatcher dispatcher, TrackConfig config, int kind) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dispatcher.listener == null) {
            return;
        }
        if (kind == 0) {
            dispatcher.listener.onAudioTrackInitialized(config);
        } else {
            dispatcher.listener.onAudioTrackReleased(config);
        }
    }
}
