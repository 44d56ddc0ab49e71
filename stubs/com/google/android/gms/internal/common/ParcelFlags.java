// Stand-in for GMS's parcel helper constants.
package com.google.android.gms.internal.common;

public final class ParcelFlags {
    // Parcelable write flags for binder call payloads.
    public static final int WRITE_FLAGS = 0;

    private ParcelFlags() {
    }
}
