// Stand-in for GMS's telemetry service proxy.
package com.google.android.gms.common.internal.service;

import android.os.IBinder;
import com.google.android.gms.internal.common.BaseProxy;

public final class TelemetryServiceProxy extends BaseProxy {

    public TelemetryServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
