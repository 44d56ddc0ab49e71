// Stand-in for media3's DefaultRenderersFactory; decoding is not rebuilt, so it makes no renderers.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
