// Stand-in for media3's DefaultDataSource: its Factory.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;

import drm.DefaultDrmSessionHandler;
import drm.DrmSessionHandler;

import transfer.MediaItemSource;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource {

    public static class Factory implements DataSource.Factory {
        // R8 merged gRPC's ApplicationThreadDeframer here: the deframer and its message queue (ComponentHolder.next()).
        public Object deframer;
        public Object messages;
        private final Context context;
        private final MediaItemSource localSource;
        private final DefaultHttpDataSource.Factory httpFactory;

        // Without a local source (a manifest factory) local URIs are opened through the context.
        public Factory(Context context, MediaItemSource localSource, DefaultHttpDataSource.Factory httpFactory) {
            this.context = context;
            this.localSource = localSource;
            this.httpFactory = httpFactory;
        }

        // Kind 24 is the DRM session manager provider; it opens no data.
        public Factory(int kind) {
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
}
