// Stand-in for media3's ExoPlayer.Builder.
package playback;

import android.content.Context;

import java.util.function.Supplier;

import source.ProviderWrapper;

public class PlayerBuilder {
    final Context context;
    public boolean built;
    public Supplier trackSelectorSupplier;
    public Supplier mediaSourceFactorySupplier;

    public PlayerBuilder(Context context, ProviderWrapper renderersFactorySupplier, ComponentSupplier mediaSourceFactorySupplier) {
        this.context = context.getApplicationContext();
        this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
    }
}
