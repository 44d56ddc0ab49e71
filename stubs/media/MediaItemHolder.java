// Stand-in for media3's MediaItem under the single-URL screen's name.
package media;

public final class MediaItemHolder extends player.MediaItemHolder {
    public MediaItemHolder(String mediaId, MediaItemLoader clipping, MediaItemConfig localConfig, AdsConfig liveConfig,
            MediaItemFactory metadata, MediaStreamType requestMetadata) {
        super(mediaId, clipping, localConfig, liveConfig, metadata, requestMetadata);
    }
}
