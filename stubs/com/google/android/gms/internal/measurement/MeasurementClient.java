// Stand-in for GMS's AppMeasurementSdk client: its registered listeners, the service it is connected
// to and the worker its calls are posted to.
package com.google.android.gms.internal.measurement;

import app.measurement.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementClient {
    public final String tag = "FA";
    // Pairs of (listener, its EventListenerWrapper wrapper); also the lock for registering.
    public final List listeners = new ArrayList();
    // The connected service, null while not connected.
    public volatile EventLogger service;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "measurement-client");
        // Posted calls must not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public MeasurementClient(EventLogger service) {
        this.service = service;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
