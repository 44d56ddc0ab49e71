// Stand-in for media3's RtspTrackTiming.
package rtsp;

import android.net.Uri;

public final class PlayerItem {
    public final Uri uri;
    public final long timestamp;
    public final int sequenceNumber;

    public PlayerItem(Uri uri, long timestamp, int sequenceNumber) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }
}
