// Stand-in for media3's RtspMediaPeriod.RtpLoadInfo.
package rtsp;

import android.net.Uri;

public final class LoadInfo {
    public final DataLoadable loadable;

    public LoadInfo(DataLoadable loadable) {
        this.loadable = loadable;
    }

    public Uri trackUri() {
        return loadable.track.uri;
    }
}
