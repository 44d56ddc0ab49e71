// Stand-in for GMS's parcel helper constants.
package x3;

public final class a_2 {
    // Parcelable write flags for binder call payloads.
    public static final int a = 0;

    private a_2() {
    }
}
