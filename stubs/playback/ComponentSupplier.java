// Stand-in for the ExoPlayer.Builder lambda (kind 4) that supplies the default media source factory.
package playback;

import android.content.Context;

import java.util.function.Supplier;

import extractor.BandwidthEstimator;
import source.MediaSourceProvider;

public class ComponentSupplier implements Supplier<Object> {
    private final Context context;

    public ComponentSupplier(Context context, int kind) {
        this.context = context;
    }

    @Override
    public Object get() {
        return new MediaSourceProvider(context, new BandwidthEstimator());
    }
}
