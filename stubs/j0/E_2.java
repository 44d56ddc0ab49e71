// Stand-in for media3's MediaItem.RequestMetadata under its obfuscated name.
package j0;

public final class E_2 extends media.MediaStreamType {
    public static final E_2 d = new E_2();
}
