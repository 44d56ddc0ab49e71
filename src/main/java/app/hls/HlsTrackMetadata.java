/*
 * Holds an HLS track's group id, name and list of variant entries as a media metadata entry that
 * can be passed through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: two strings, a count, then each element. The two must change
 * together. Both constructors store the list as an unmodifiable copy, so the entry cannot be
 * changed after it is built.
 */
package app.hls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import media.ParcelCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadata implements Metadata.Entry {
    public static final android.os.Parcelable.Creator<HlsTrackMetadata> CREATOR = new ParcelCreator(20);

    public final String groupId;
    public final String name;
    /**
     * Elements must be Parcelable, since writeToParcel casts each one, and the Parcel constructor
     * reads them back as TrackVariant instances.
     */
    public final List formats;

    public HlsTrackMetadata(Parcel parcel) {
        this.groupId = parcel.readString();
        this.name = parcel.readString();
        // The count written before the elements sizes the list. Each element is read with
        // TrackVariant's class loader, so every entry must be a TrackVariant for the cast to
        // succeed.
        int format_size = parcel.readInt();
        ArrayList formatList = new ArrayList(format_size);
        for (int i = 0; i < format_size; ++i) {
            formatList.add((TrackVariant) parcel.readParcelable(TrackVariant.class.getClassLoader()));
        }
        this.formats = Collections.unmodifiableList(formatList);
    }

    public HlsTrackMetadata(String groupId, String name, List formats) {
        this.groupId = groupId;
        this.name = name;
        // Copying into a new ArrayList before wrapping keeps later changes to the caller's list
        // from showing through.
        this.formats = Collections.unmodifiableList(new ArrayList(formats));
    }

    public final int describeContents() {
        return 0;
    }
    /**
     * This entry has no raw byte form and no wrapped Format, so both return null.
     */
    public final byte[] getRawBytes() {
        return null;
    }
    public final Format getFormat() {
        return null;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.name);
        int size = this.formats.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            parcel.writeParcelable((Parcelable) this.formats.get(i), 0);
        }
    }

    @Override
    public final int hashCode() {
        // Combines as (groupHash * 31 + nameHash) * 31 + the list's hash, with null strings
        // counting as 0. For example, with both strings null the result is just the list's hash.
        return this.formats.hashCode() + (((this.groupId != null ? this.groupId.hashCode() : 0) * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31);
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HlsTrackMetadata metadata = (HlsTrackMetadata) obj;
        // Strings are compared null-safely, and the lists are compared element by element in
        // order.
        return !TextUtils.equals(this.groupId, metadata.groupId) || !TextUtils.equals(this.name, metadata.name) || !this.formats.equals(metadata.formats) ? false : true;
    }

    /**
     * Adds nothing to the builder.
     */
    public final void fillMetadata(MediaMetadata.Builder builder) {
    }

    public final String toString() {
        StringBuilder s = new StringBuilder("HlsTrackMetadataEntry");
        // The bracketed part, including the name, is appended only when groupId is non-null.
        if (this.groupId != null) {
            String str = " [" + this.groupId + ", " + this.name + "]";
            s.append(str);
        }
        return s.toString();
    }

}
