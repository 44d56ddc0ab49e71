// Stand-in for media3's MediaItem.LiveConfiguration.Builder under its obfuscated name.
package j0;

public final class A_2 extends media.ServerUrlBuilder {
}
