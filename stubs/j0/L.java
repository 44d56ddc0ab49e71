// Stand-in for media3's MediaMetadata under its obfuscated name.
package j0;

public final class L extends media.MediaItemFactory {
    public static final L J = new L();
}
