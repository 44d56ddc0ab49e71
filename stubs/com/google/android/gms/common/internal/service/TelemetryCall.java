// Stand-in for an R8-merged lambda that captured the telemetry data to send.
package com.google.android.gms.common.internal.service;

public final class TelemetryCall {
    public final Object data;

    public TelemetryCall(Object data) {
        this.data = data;
    }
}
