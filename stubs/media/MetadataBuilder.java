// Stand-in for media3's MediaMetadata.Builder.
package media;

public class MetadataBuilder {
}
