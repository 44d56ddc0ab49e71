// Stand-in for media3's DataSourceBitmapLoader; sessions here show no artwork, so it loads nothing.
package androidx.media3.datasource;

import android.content.Context;

public class DataSourceBitmapLoader {
    public DataSourceBitmapLoader(Context context) {
    }
}
