// Stand-in for media3's DefaultDataSource.Factory (http(s) over the HTTP factory, other URIs as local media)
// and, built with a kind, DefaultDrmSessionManagerProvider.
package media;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import datasource.PlayerConfigBuilder;
import drm.DefaultDrmSessionHandler;
import drm.DrmSessionHandler;
import androidx.media3.common.MediaItem;
import transfer.MediaItemSource;

public class DrmAwareDataSourceFactory implements o0.g {
    private final Context context;
    private final MediaItemSource localSource;
    private final PlayerConfigBuilder httpFactory;

    // Without a local source (a manifest factory) local URIs are opened through the context.
    public DrmAwareDataSourceFactory(Context context, MediaItemSource localSource, PlayerConfigBuilder httpFactory) {
        this.context = context;
        this.localSource = localSource;
        this.httpFactory = httpFactory;
    }

    // Kind 24 is the DRM session manager provider; it opens no data.
    public DrmAwareDataSourceFactory(int kind) {
        this(null, null, null);
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return httpFactory.open(uri);
        }
        return (localSource != null ? localSource : new MediaItemSource(context)).open(uri);
    }

    public DrmSessionHandler drmHandlerFor(MediaItem mediaItem) {
        MediaItem.DrmConfiguration config = mediaItem.localConfig.drmConfig;
        return config == null ? DrmSessionHandler.UNSUPPORTED : createDrmHandler(config);
    }

    public static DefaultDrmSessionHandler createDrmHandler(MediaItem.DrmConfiguration config) {
        return new DefaultDrmSessionHandler(config);
    }
}
