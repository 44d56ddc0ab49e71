// Stand-in for media3's MediaItem.LocalConfiguration under its obfuscated name.
package j0;

import android.net.Uri;

import java.util.List;

import collect.ImmutableListHelper;
import media.DrmSchemeConfig;

public final class C_2 extends media.MediaItemConfig {
    public C_2(Uri uri, String mimeType, DrmSchemeConfig drmConfig, Object adsConfiguration, List streamKeys,
            String customCacheKey, ImmutableListHelper subtitleConfigurations, Object tag, long imageDurationMs) {
        super(uri, mimeType, drmConfig, adsConfiguration, streamKeys, customCacheKey, subtitleConfigurations, tag, imageDurationMs);
    }
}
