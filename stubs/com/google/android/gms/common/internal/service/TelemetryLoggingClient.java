// Stand-in for GMS's telemetry logging client: hands out the service proxy it is bound to.
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.Api;

public final class TelemetryLoggingClient implements Api.AnyClient {
    private final TelemetryServiceProxy service;

    public TelemetryLoggingClient(TelemetryServiceProxy service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
