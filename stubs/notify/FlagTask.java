// Stand-in for media3's posted skip-silence event of AudioRendererEventListener.EventDispatcher.
package notify;

import events.EventDispatcher;

public final class FlagTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final boolean enabled;

    public FlagTask(EventDispatcher dispatcher, boolean enabled) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onSkipSilenceEnabledChanged(enabled);
        }
    }
}
