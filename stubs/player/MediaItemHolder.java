// Stand-in for media3's MediaItem.
package player;

import media.AdsConfig;
import media.MediaItemConfig;
import media.MediaItemFactory;
import media.MediaItemLoader;
import media.MediaStreamType;

public class MediaItemHolder {
    public final MediaItemConfig localConfig;

    public MediaItemHolder(String mediaId, MediaItemLoader clipping, MediaItemConfig localConfig,
            AdsConfig liveConfig, MediaItemFactory metadata, MediaStreamType requestMetadata) {
        this.localConfig = localConfig;
    }
}
