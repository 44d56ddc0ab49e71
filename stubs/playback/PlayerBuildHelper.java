// Stand-in for media3's DefaultRenderersFactory; decoding is not rebuilt, so it makes no renderers.
package playback;

import android.content.Context;

public class PlayerBuildHelper {
    public PlayerBuildHelper(Context context) {
    }
}
