// Stand-in for media3's ExoPlayer: its Builder.
package androidx.media3.exoplayer;

import android.content.Context;

import java.util.function.Supplier;

public interface ExoPlayer {

    class Builder {
        final Context context;
        public boolean built;
        public Supplier trackSelectorSupplier;
        public Supplier mediaSourceFactorySupplier;

        /**
         * Unlike media3's Builder, this one ignores the renderers factory supplier.
         */
        public Builder(Context context, InstanceSupplier renderersFactorySupplier, DefaultMediaSourceFactorySupplier mediaSourceFactorySupplier) {
            this.context = context.getApplicationContext();
            this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
        }
    }
}
