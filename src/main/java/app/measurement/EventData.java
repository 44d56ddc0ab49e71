/*
 * An immutable parcelable record of an event's name, parameters, origin and timestamp. The copy
 * constructor keeps another record's name, params and origin but takes a new timestamp, sharing
 * the same params object. writeToParcel writes the fields under ids 2 to 5, and CREATOR is a
 * ParcelCreator with code 3.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import media.ParcelCreator;

public final class EventData extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<EventData> CREATOR = new ParcelCreator(3);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * Re-stamps an existing event: the result matches other except for the timestamp. A null other
     * is rejected by Checks.notNull.
     */
    public EventData(EventData other, long timestamp) {
        checks.Checks.notNull(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }

    public final String toString() {
        // String.valueOf makes null params print as "null".
        String string = String.valueOf(this.params);
        StringBuilder sb = new StringBuilder("origin=");
        sb.append(this.origin);
        sb.append(",name=");
        sb.append(this.name);
        sb.append(",params=");
        sb.append(string);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header value returned here must be passed to finishObject to close the object.
        int header = parcelio.ParcelWriter.beginObject(parcel, 20293);
        parcelio.ParcelWriter.writeString(parcel, 2, this.name);
        parcelio.ParcelWriter.writeParcelable(parcel, 3, this.params, flags);
        parcelio.ParcelWriter.writeString(parcel, 4, this.origin);
        // The long has no helper call here, so field 5's header with size 8 is written by hand,
        // followed by the 8-byte value.
        parcelio.ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        parcelio.ParcelWriter.finishObject(parcel, header);
    }

    public EventData(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
