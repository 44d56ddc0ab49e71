// Stand-in for media3's DefaultHttpDataSource: its Factory.
package androidx.media3.datasource;

import android.net.Uri;

import transfer.MediaItemSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class DefaultHttpDataSource {

    public static class Factory {
        private static final int TIMEOUT_MS = 8000;
        // The user agent (the callers' name for it).
        public String dataSourceFactory;
        public MediaItemSource mediaItemSource;
        public boolean allowCache;
        // Lets redirects cross between http and https.
        public boolean allowFallback;

        /**
         * Opens the URI itself and returns the response body, where media3's Factory only creates
         * a DataSource; a non-2xx reply throws ProtocolException, not media3's
         * InvalidResponseCodeException.
         */
        public InputStream open(Uri uri) throws IOException {
            URL url = new URL(uri.toString());
            for (int redirects = 0; ; redirects++) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setUseCaches(allowCache);
                connection.setInstanceFollowRedirects(false);
                if (dataSourceFactory != null) {
                    connection.setRequestProperty("User-Agent", dataSourceFactory);
                }
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null && redirects < 20) {
                    URL next = new URL(url, location);
                    connection.disconnect();
                    if (!allowFallback && !next.getProtocol().equals(url.getProtocol())) {
                        throw new ProtocolException("Cross-protocol redirect to " + next);
                    }
                    url = next;
                    continue;
                }
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    throw new ProtocolException("Response code: " + code);
                }
                return connection.getInputStream();
            }
        }
    }
}
