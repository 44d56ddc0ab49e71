// Stand-in for the ExoPlayer.Builder lambda (kind 4) that supplies the default media source factory.
package androidx.media3.exoplayer;

import android.content.Context;

import java.util.function.Supplier;

import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class DefaultMediaSourceFactorySupplier implements Supplier<Object> {
    private final Context context;

    public DefaultMediaSourceFactorySupplier(Context context, int kind) {
        this.context = context;
    }

    @Override
    public Object get() {
        return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
    }
}
