// Stand-in for media3's MediaItem.LiveConfiguration.Builder; live offsets are not targeted here.
package media;

public class ServerUrlBuilder {
}
