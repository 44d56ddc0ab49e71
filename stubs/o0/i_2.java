// Stand-in for media3's DataSourceBitmapLoader under its obfuscated name.
package o0;

import android.content.Context;

public final class i_2 extends datasource.ContextLoader {
    public i_2(Context context) {
        super(context);
    }
}
