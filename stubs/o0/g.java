// Stand-in for media3's DataSource.Factory: opens a URI for reading.
package o0;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface g {
    InputStream open(Uri uri) throws IOException;
}
