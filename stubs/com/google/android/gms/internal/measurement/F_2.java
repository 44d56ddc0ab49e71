// Stand-in for GMS's base binder proxy: the remote binder and the interface it speaks.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

public class F_2 {
    public final IBinder d;
    public final String e;

    public F_2(IBinder remote, String descriptor) {
        this.d = remote;
        this.e = descriptor;
    }
}
