// Stand-in for media3's DefaultDrmSessionManager: the DRM configuration of one item.
package drm;

import media.DrmSchemeConfig;

public class DefaultDrmSessionHandler implements DrmSessionHandler {
    public final DrmSchemeConfig config;

    public DefaultDrmSessionHandler(DrmSchemeConfig config) {
        this.config = config;
    }
}
