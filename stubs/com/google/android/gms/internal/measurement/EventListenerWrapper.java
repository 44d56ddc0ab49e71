// Stand-in for GMS's event-listener binder wrapper: what the measurement service keeps for a listener.
package com.google.android.gms.internal.measurement;

import analytics.EventListener;

public final class EventListenerWrapper {
    public final EventListener listener;

    public EventListenerWrapper(EventListener listener) {
        this.listener = listener;
    }
}
