// Stand-in for media3's DefaultDrmSessionManager: the DRM configuration of one item.
package drm;

import androidx.media3.common.MediaItem;

public class DefaultDrmSessionHandler implements DrmSessionHandler {
    public final MediaItem.DrmConfiguration config;

    public DefaultDrmSessionHandler(MediaItem.DrmConfiguration config) {
        this.config = config;
    }
}
