// Stand-in for media3's Util under BasePlayer's name.
package media;

public final class MediaUtils extends mediautil.MediaUtils {
}
