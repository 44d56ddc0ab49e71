// Stand-in for GMS's AbstractSafeParcelable: the base of values parcelled field by field.
package safeparcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
