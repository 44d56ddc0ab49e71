// Stand-in for GMS's flag version counter: a bump makes cached measurement flags be read again.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlagVersion {
    public static final AtomicInteger globalVersion = new AtomicInteger();

    private FlagVersion() {
    }
}
