// Stand-in for media3's MediaMetadata.
package media;

public class MediaItemFactory {
    public static final MediaItemFactory EMPTY = new MediaItemFactory();
}
