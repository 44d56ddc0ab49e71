// Stand-in for media3's DefaultMediaSourceFactory under its obfuscated name.
package H0;

import android.content.Context;

import extractor.BandwidthEstimator;

public final class q_2 extends source.MediaSourceProvider {
    public q_2(Context context, BandwidthEstimator extractors) {
        super(context, extractors);
    }
}
