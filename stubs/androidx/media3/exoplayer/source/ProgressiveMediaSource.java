// Stand-in for media3's ProgressiveMediaSource: a single media file or stream.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Format;
import callbacks.LoadRetryPolicy;
import drm.DrmSessionHandler;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.common.MediaItem;
import streaming.PlayerCallback;
import source.MediaSourceBase;
import androidx.media3.datasource.DataSource;

public class ProgressiveMediaSource extends MediaSourceBase {
    private final DefaultExtractorsFactory extractors;

    // The head read to find the container and its duration is continueLoadingCheckIntervalBytes long.
    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, PlayerCallback extractorFactory,
            DrmSessionHandler drmHandler, LoadRetryPolicy retryPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory);
        this.extractors = (DefaultExtractorsFactory) extractorFactory.target;
        this.retryPolicy = retryPolicy;
        this.headBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    protected void parse(byte[] head, int length) {
        // Duration and format come from the head bytes alone. Media3's extractors read them from
        // the stream as it loads.
        durationUs = extractors.durationUs(head, length);
        String mimeType = extractors.sniffMimeType(head, length);
        if (mimeType != null) {
            videoFormat = new Format();
            videoFormat.sampleMimeType = mimeType;
        }
    }
}
