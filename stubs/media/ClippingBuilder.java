// Stand-in for media3's MediaItem.ClippingConfiguration.Builder; items here are never clipped.
package media;

public class ClippingBuilder {
}
