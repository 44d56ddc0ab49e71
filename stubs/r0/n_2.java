// Stand-in for the ExoPlayer.Builder supplier lambda under its obfuscated name.
package r0;

import android.content.Context;

public final class n_2 extends playback.ComponentSupplier {
    public n_2(Context context, int kind) {
        super(context, kind);
    }
}
