// Stand-in for GMS's posted "register event listener" call, run on the client's worker.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

import app.measurement.EventLogger;

public final class j0_2 implements Runnable {
    private final i0_2 client;
    private final g0_2 wrapper;

    // kind 1, the listener registration, is the only call of this merged class that is posted.
    public j0_2(i0_2 client, g0_2 wrapper, int kind) {
        this.client = client;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        EventLogger service = client.h;
        if (service == null) {
            Log.w(client.a, "Not connected; event listener not registered");
            return;
        }
        try {
            service.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to register event listener", e);
        }
    }
}
