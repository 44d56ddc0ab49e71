// Stand-in for media3's DefaultMediaSourceFactory: picks the source for an item by its content type.
package androidx.media3.exoplayer.source;

import android.content.Context;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import app.media.ComponentHolder;
import callbacks.LoadRetryPolicy;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import drm.DrmSessionHandler;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.util.Util;
import androidx.media3.common.MediaItem;
import streaming.PlayerCallback;
import source.MediaSourceBase;

public class DefaultMediaSourceFactory {
    private final Context context;
    private final DefaultExtractorsFactory extractors;

    public DefaultMediaSourceFactory(Context context, DefaultExtractorsFactory extractors) {
        this.context = context;
        this.extractors = extractors;
    }

    public MediaSourceBase createMediaSource(MediaItem item) {
        // A new HTTP and default data source factory is built for each item. Media3's factory
        // holds one data source factory for all items.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        http.dataSourceFactory = Util.getUserAgent(context, "ExoPlayerDemo");
        DefaultDataSource.Factory data = new DefaultDataSource.Factory(context, null, http);
        // The content type comes from the URI alone. Media3 also uses a MIME type set on the item.
        switch (Util.inferContentType(item.localConfig.uri)) {
            case 0:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(data), data).e(item);
            case 1:
                return new SsMediaSource.Factory(new ComponentHolder(data), data).e(item);
            case 2:
                return new HlsMediaSource.Factory(data).e(item);
            case 3:
                return new RtspMediaSource.Factory().e(item);
            default:
                return new ProgressiveMediaSource(item, data, new PlayerCallback(13, extractors),
                        data.drmHandlerFor(item), new LoadRetryPolicy(3), 1048576);
        }
    }
}
