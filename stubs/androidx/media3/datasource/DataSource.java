// Stand-in for media3's DataSource: its Factory.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    interface Factory {
        InputStream open(Uri uri) throws IOException;
    }
}
