// Stand-in for media3's MediaItem.ClippingProperties under its obfuscated name.
package j0;

public final class y_2 extends media.MediaItemLoader {
    public y_2(w_2 builder) {
        super(builder);
    }
}
