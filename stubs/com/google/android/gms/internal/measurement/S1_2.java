// Stand-in for GMS's flag version counter: a bump makes cached measurement flags be read again.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class S1_2 {
    public static final AtomicInteger k = new AtomicInteger();

    private S1_2() {
    }
}
