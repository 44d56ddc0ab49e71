// Stand-in for GMS's TelemetryData: the telemetry config version it was gathered under.
package n3;

import android.os.Parcel;

import parcelio.ParcelWriter;

public final class o_2 extends safeparcel.ParcelableBase {
    public final int version;

    public o_2(int version) {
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
