// Stand-in for media3's AudioRendererEventListener.EventDispatcher.
package events;

import android.content.Context;
import android.os.Handler;

public final class EventDispatcher {
    // A Handler on the context's main thread; the tasks posted to it call listener.
    public final Object handler;
    public AudioEventListener listener;

    // The int only tags which merged constructor built it.
    public EventDispatcher(Context context, int kind) {
        this.handler = new Handler(context.getMainLooper());
    }
}
