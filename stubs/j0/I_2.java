// Stand-in for media3's MediaItem under its obfuscated name.
package j0;

import media.AdsConfig;
import media.MediaItemConfig;
import media.MediaItemFactory;
import media.MediaItemLoader;
import media.MediaStreamType;

public final class I_2 extends player.MediaItemHolder {
    public I_2(String mediaId, MediaItemLoader clipping, MediaItemConfig localConfig, AdsConfig liveConfig,
            MediaItemFactory metadata, MediaStreamType requestMetadata) {
        super(mediaId, clipping, localConfig, liveConfig, metadata, requestMetadata);
    }
}
