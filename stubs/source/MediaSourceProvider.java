// Stand-in for media3's DefaultMediaSourceFactory: picks the source for an item by its content type.
package source;

import android.content.Context;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import app.media.ComponentHolder;
import callbacks.LoadRetryPolicy;
import dash.DashChunkFactory;
import datasource.PlayerConfigBuilder;
import drm.DrmSessionHandler;
import extractor.BandwidthEstimator;
import media.DrmAwareDataSourceFactory;
import mediautil.MediaUtils;
import androidx.media3.common.MediaItem;
import streaming.PlayerCallback;

public class MediaSourceProvider {
    private final Context context;
    private final BandwidthEstimator extractors;

    public MediaSourceProvider(Context context, BandwidthEstimator extractors) {
        this.context = context;
        this.extractors = extractors;
    }

    public MediaSourceBase createMediaSource(MediaItem item) {
        PlayerConfigBuilder http = new PlayerConfigBuilder();
        http.dataSourceFactory = MediaUtils.buildDataSourceFactory(context, "ExoPlayerDemo");
        DrmAwareDataSourceFactory data = new DrmAwareDataSourceFactory(context, null, http);
        switch (MediaUtils.inferContentType(item.localConfig.uri)) {
            case 0:
                return new DashMediaSource.Factory(new DashChunkFactory(data), data).e(item);
            case 1:
                return new SsMediaSource.Factory(new ComponentHolder(data), data).e(item);
            case 2:
                return new HlsMediaSource.Factory(data).e(item);
            case 3:
                return new RtspMediaSource.Factory().e(item);
            default:
                return new ProgressiveSourceFactory(item, data, new PlayerCallback(13, extractors),
                        data.drmHandlerFor(item), new LoadRetryPolicy(3), 1048576);
        }
    }
}
