// Stand-in for media3's DefaultBandwidthMeter (the transfer listener the data sources get); here it opens
// the local media: file paths and file:, content: and android.resource: URIs.
package transfer;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MediaItemSource {
    private final Context context;

    public MediaItemSource(Context context) {
        this.context = context;
    }

    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
