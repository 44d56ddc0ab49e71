// Stand-in for GMS's telemetry service proxy.
package p3;

import android.os.IBinder;

public final class a_2 extends com.google.android.gms.internal.measurement.F_2 {

    public a_2(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
