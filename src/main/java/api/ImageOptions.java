/*
 * Builds URL-encoded query strings for player_api.php calls and returns only the query, with no
 * scheme or host. Each one starts with username and password, then adds action and, in
 * buildRequest, one more key/value pair.
 */
package api;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the query of an Xtream player_api.php request; util.AppUtils.request sends it to the
 * server.
 */
public final class ImageOptions {

    public ImageOptions(Context context) {
    }

    public String createParams(String username, String password) {
        return query(username, password).build().getEncodedQuery();
    }

    public String buildApiUrl(String action, String username, String password) {
        return query(username, password).appendQueryParameter("action", action).build().getEncodedQuery();
    }

    public static String buildRequest(String action, String key, String value, String username, String password) {
        return query(username, password).appendQueryParameter("action", action)
                .appendQueryParameter(key, value).build().getEncodedQuery();
    }

    /**
     * This is the shared start of all three builders, so username always comes before password,
     * and both come before action; ("u", "p") gives username=u&password=p.
     */
    private static Uri.Builder query(String username, String password) {
        return new Uri.Builder().appendQueryParameter("username", username).appendQueryParameter("password", password);
    }
}
