// Stand-in for media3's RtspMediaTrack.
package rtsp;

import android.net.Uri;

public final class MediaTrack {
    public final Uri uri;

    public MediaTrack(Uri uri) {
        this.uri = uri;
    }
}
