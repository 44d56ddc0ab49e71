// Stand-in for media3's ProgressiveMediaSource: a single media file or stream.
package source;

import androidx.media3.common.Format;
import callbacks.LoadRetryPolicy;
import drm.DrmSessionHandler;
import extractor.BandwidthEstimator;
import androidx.media3.common.MediaItem;
import streaming.PlayerCallback;

public class ProgressiveSourceFactory extends MediaSourceBase {
    private final BandwidthEstimator extractors;

    // The head read to find the container and its duration is continueLoadingCheckIntervalBytes long.
    public ProgressiveSourceFactory(MediaItem mediaItem, o0.g dataSourceFactory, PlayerCallback extractorFactory,
            DrmSessionHandler drmHandler, LoadRetryPolicy retryPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory);
        this.extractors = (BandwidthEstimator) extractorFactory.target;
        this.retryPolicy = retryPolicy;
        this.headBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    protected void parse(byte[] head, int length) {
        durationUs = extractors.durationUs(head, length);
        String mimeType = extractors.sniffMimeType(head, length);
        if (mimeType != null) {
            videoFormat = new Format();
            videoFormat.sampleMimeType = mimeType;
        }
    }
}
