// Stand-in for media3's CacheBitmapLoader; sessions here show no artwork.
package androidx.media3.session;

import androidx.media3.datasource.DataSourceBitmapLoader;

public final class CacheBitmapLoader {
    public CacheBitmapLoader(DataSourceBitmapLoader bitmapLoader) {
    }
}
