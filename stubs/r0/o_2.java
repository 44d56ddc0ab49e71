// Stand-in for media3's ExoPlayer.Builder under its obfuscated name.
package r0;

import android.content.Context;

import playback.ComponentSupplier;
import playback.PlayerBuilder;
import source.ProviderWrapper;

public final class o_2 extends PlayerBuilder {
    public o_2(Context context, ProviderWrapper renderersFactorySupplier, ComponentSupplier mediaSourceFactorySupplier) {
        super(context, renderersFactorySupplier, mediaSourceFactorySupplier);
    }
}
