// Stand-in for media3's MediaItem.RequestMetadata.
package media;

public class MediaStreamType {
    public static final MediaStreamType EMPTY = new MediaStreamType();
}
