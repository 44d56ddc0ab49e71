// Stand-in for an R8-merged Parcelable.Creator: kind 2 EventParams, 3 EventData, 20 HlsTrackMetadata.
package media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.hls.HlsTrackMetadata;
import app.measurement.EventData;
import app.measurement.EventParams;

public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Measurement values are read as parcelio.ParcelWriter lays them out: an object header, then
     * (id, size) fields; unknown fields are skipped by their size.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 20) {
            return new HlsTrackMetadata(in);
        }
        // The header id read here is never checked; GMS's SafeParcelReader.validateObjectHeader
        // throws a ParseException when it is not the object header.
        in.readInt();
        int size = in.readInt();
        int end = in.dataPosition() + size;
        String name = null;
        String origin = null;
        EventParams params = null;
        Bundle bundle = null;
        long timestamp = 0L;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            int fieldSize = in.readInt();
            int next = in.dataPosition() + fieldSize;
            if (id == 2 && kind == 2) {
                bundle = in.readBundle(EventParams.class.getClassLoader());
            } else if (id == 2) {
                name = in.readString();
            } else if (id == 3) {
                params = (EventParams) new ParcelCreator(2).createFromParcel(in);
            } else if (id == 4) {
                origin = in.readString();
            } else if (id == 5) {
                timestamp = in.readLong();
            }
            in.setDataPosition(next);
        }
        return kind == 2 ? new EventParams(bundle) : new EventData(name, params, origin, timestamp);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new EventParams[size];
            case 20:
                return new HlsTrackMetadata[size];
            default:
                return new EventData[size];
        }
    }
}
