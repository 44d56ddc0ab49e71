// Stand-in for media3's HlsTrackMetadataEntry.VariantInfo.
package app.hls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TrackVariant implements Parcelable {
    public static final Parcelable.Creator<TrackVariant> CREATOR = new Parcelable.Creator<TrackVariant>() {
        @Override
        public TrackVariant createFromParcel(Parcel in) {
            return new TrackVariant(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public TrackVariant[] newArray(int size) {
            return new TrackVariant[size];
        }
    };

    public final int averageBitrate;
    public final int peakBitrate;
    public final String videoGroupId;
    public final String audioGroupId;
    public final String subtitleGroupId;
    public final String captionGroupId;

    public TrackVariant(int averageBitrate, int peakBitrate, String videoGroupId, String audioGroupId, String subtitleGroupId, String captionGroupId) {
        this.averageBitrate = averageBitrate;
        this.peakBitrate = peakBitrate;
        this.videoGroupId = videoGroupId;
        this.audioGroupId = audioGroupId;
        this.subtitleGroupId = subtitleGroupId;
        this.captionGroupId = captionGroupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order as CREATOR reads.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(averageBitrate);
        out.writeInt(peakBitrate);
        out.writeString(videoGroupId);
        out.writeString(audioGroupId);
        out.writeString(subtitleGroupId);
        out.writeString(captionGroupId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackVariant other = (TrackVariant) obj;
        return averageBitrate == other.averageBitrate && peakBitrate == other.peakBitrate
                && TextUtils.equals(videoGroupId, other.videoGroupId) && TextUtils.equals(audioGroupId, other.audioGroupId)
                && TextUtils.equals(subtitleGroupId, other.subtitleGroupId) && TextUtils.equals(captionGroupId, other.captionGroupId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(averageBitrate, peakBitrate, videoGroupId, audioGroupId, subtitleGroupId, captionGroupId);
    }
}
