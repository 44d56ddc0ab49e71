/*
 * A parcelable wrapper around a Bundle of event parameters. It reads the "value" entry, hands out
 * copies of the bundle, iterates through EventParamsIterator, and prints the bundle as its string
 * form.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import media.ParcelCreator;

import java.util.Iterator;

public final class EventParams extends safeparcel.ParcelableBase implements Iterable {
    public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreator(2);
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Double getValue() {
        // Bundle.getDouble returns 0.0 when the key is missing or not a double, and the result is
        // boxed, so this never returns null.
        return bundle.getDouble("value");
    }

    public final Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new EventParamsIterator(this);
    }

    public final String toString() {
        return bundle.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = parcelio.ParcelWriter.beginObject(parcel, 20293);
        // Writes a copy, so the parcel gets a snapshot of the bundle at write time.
        parcelio.ParcelWriter.writeBundle(parcel, 2, copyBundle());
        parcelio.ParcelWriter.finishObject(parcel, header);
    }
}
