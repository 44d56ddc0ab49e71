// Stand-in for GMS's TelemetryData: the telemetry config version it was gathered under.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import parcelio.ParcelWriter;

public final class TelemetryData extends safeparcel.ParcelableBase {
    public final int version;

    public TelemetryData(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.finishObject(parcel, header);
    }
}
