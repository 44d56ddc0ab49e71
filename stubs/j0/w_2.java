// Stand-in for media3's MediaItem.ClippingConfiguration.Builder under its obfuscated name.
package j0;

public final class w_2 extends media.ClippingBuilder {
}
