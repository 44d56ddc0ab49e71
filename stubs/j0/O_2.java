// Stand-in for media3's MimeTypes under its obfuscated name.
package j0;

public final class O_2 {
    public static boolean m(String mimeType) {
        return media.MimeTypes.isVideo(mimeType);
    }
}
