// Stand-in for media3's MediaItem.LocalConfiguration.
package media;

import android.net.Uri;

import java.util.List;

import collect.ImmutableListHelper;

public class MediaItemConfig {
    public final Uri uri;
    public final DrmSchemeConfig drmConfig;

    public MediaItemConfig(Uri uri, String mimeType, DrmSchemeConfig drmConfig, Object adsConfiguration, List streamKeys,
            String customCacheKey, ImmutableListHelper subtitleConfigurations, Object tag, long imageDurationMs) {
        this.uri = uri;
        this.drmConfig = drmConfig;
    }
}
