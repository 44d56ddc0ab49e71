// Stand-in for media3's DefaultRenderersFactory under its obfuscated name.
package r0;

import android.content.Context;

public final class l_2 extends playback.PlayerBuildHelper {
    public l_2(Context context) {
        super(context);
    }
}
