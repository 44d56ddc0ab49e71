// Stand-in for GMS's event-listener binder wrapper: what the measurement service keeps for a listener.
package com.google.android.gms.internal.measurement;

import analytics.EventListener;

public final class g0_2 {
    public final EventListener listener;

    public g0_2(EventListener listener) {
        this.listener = listener;
    }
}
