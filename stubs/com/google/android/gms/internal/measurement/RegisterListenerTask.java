// Stand-in for GMS's posted "register event listener" call, run on the client's worker.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

import app.measurement.EventLogger;

public final class RegisterListenerTask implements Runnable {
    private final MeasurementClient client;
    private final EventListenerWrapper wrapper;

    // kind 1, the listener registration, is the only call of this merged class that is posted.
    public RegisterListenerTask(MeasurementClient client, EventListenerWrapper wrapper, int kind) {
        this.client = client;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        EventLogger service = client.service;
        if (service == null) {
            Log.w(client.tag, "Not connected; event listener not registered");
            return;
        }
        try {
            service.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w(client.tag, "Failed to register event listener", e);
        }
    }
}
