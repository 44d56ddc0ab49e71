// Stand-in for media3's posted position-advancing event of AudioRendererEventListener.EventDispatcher.
package audio;

import events.EventDispatcher;

public final class PositionTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final long playoutStartSystemTimeMs;

    public PositionTask(EventDispatcher dispatcher, long playoutStartSystemTimeMs) {
        this.dispatcher = dispatcher;
        this.playoutStartSystemTimeMs = playoutStartSystemTimeMs;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onAudioPositionAdvancing(playoutStartSystemTimeMs);
        }
    }
}
