// Stand-in for media3's DataSourceBitmapLoader; sessions here show no artwork, so it loads nothing.
package datasource;

import android.content.Context;

public class ContextLoader {
    public ContextLoader(Context context) {
    }
}
