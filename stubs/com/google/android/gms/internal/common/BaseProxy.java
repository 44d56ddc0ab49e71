// Stand-in for GMS's base binder proxy: the remote binder and the interface it speaks.
package com.google.android.gms.internal.common;

import android.os.IBinder;

public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
