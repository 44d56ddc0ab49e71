// Stand-in for media3's MediaItem.LiveConfiguration; live offsets are not targeted here.
package media;

public class AdsConfig {
    public AdsConfig(ServerUrlBuilder builder) {
    }
}
