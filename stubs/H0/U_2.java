// Stand-in for media3's ProgressiveMediaSource under its obfuscated name.
package H0;

import callbacks.LoadRetryPolicy;
import drm.DrmSessionHandler;
import androidx.media3.common.MediaItem;
import streaming.PlayerCallback;

public final class U_2 extends source.ProgressiveSourceFactory {
    public U_2(MediaItem mediaItem, o0.g dataSourceFactory, PlayerCallback extractorFactory,
            DrmSessionHandler drmHandler, LoadRetryPolicy retryPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory, extractorFactory, drmHandler, retryPolicy, continueLoadingCheckIntervalBytes);
    }
}
