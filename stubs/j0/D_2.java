// Stand-in for media3's DefaultDataSource.Factory / DefaultDrmSessionManagerProvider under their obfuscated name.
package j0;

import android.content.Context;

import datasource.PlayerConfigBuilder;
import drm.DefaultDrmSessionHandler;
import drm.DrmSessionHandler;
import media.DrmAwareDataSourceFactory;
import androidx.media3.common.MediaItem;
import transfer.MediaItemSource;

public final class D_2 extends DrmAwareDataSourceFactory {
    // R8 merged gRPC's ApplicationThreadDeframer here: y is the deframer, A its message queue (ComponentHolder.next()).
    public Object y;
    public Object A;

    public D_2(Context context, MediaItemSource localSource, PlayerConfigBuilder httpFactory) {
        super(context, localSource, httpFactory);
    }

    public D_2(int kind) {
        super(kind);
    }

    public DrmSessionHandler B(MediaItem mediaItem) {
        return drmHandlerFor(mediaItem);
    }

    public static DefaultDrmSessionHandler x(MediaItem.DrmConfiguration config) {
        return createDrmHandler(config);
    }
}
