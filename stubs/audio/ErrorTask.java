// Stand-in for media3's posted audio-sink error event of AudioRendererEventListener.EventDispatcher.
package audio;

import events.EventDispatcher;

public final class ErrorTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Exception error;

    // Kind 1, the sink error, is the only one posted.
    public ErrorTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onAudioSinkError(error);
        }
    }
}
