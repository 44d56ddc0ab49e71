// Stand-in for media3's posted underrun event of AudioRendererEventListener.EventDispatcher.
package playback;

import events.EventDispatcher;

public final class UnderrunTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final int bufferSize;
    private final long bufferSizeMs;
    private final long elapsedSinceLastFeedMs;

    // Kind 1, the underrun report, is the only one posted.
    public UnderrunTask(EventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs, int kind) {
        this.dispatcher = dispatcher;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }
}
