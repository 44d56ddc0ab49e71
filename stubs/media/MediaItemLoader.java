// Stand-in for media3's MediaItem.ClippingProperties; items here are never clipped.
package media;

public class MediaItemLoader {
    public MediaItemLoader(ClippingBuilder builder) {
    }
}
