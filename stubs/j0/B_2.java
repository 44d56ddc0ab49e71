// Stand-in for media3's MediaItem.LiveConfiguration under its obfuscated name.
package j0;

public final class B_2 extends media.AdsConfig {
    public B_2(A_2 builder) {
        super(builder);
    }
}
