package app.tasks;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.ChannelItem;
import interfaces.PlaylistCallback;

/**
 * Loads an M3U playlist from its URL (or, when isFile is set, from a content or file URI) and
 * turns each #EXTINF entry into a ChannelItem whose streamId is the entry's URL.
 */
public final class PlaylistLoadTask extends AsyncTask<Void, Void, String> {

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public final Activity activity;
    public final Boolean isFile;
    public final String url;
    public final PlaylistCallback callback;
    private final ArrayList<ChannelItem> items = new ArrayList<>();
    private String message = "";

    public PlaylistLoadTask(Activity activity, Boolean isFile, String url, PlaylistCallback callback) {
        this.activity = activity;
        this.isFile = isFile;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            InputStream in;
            if (Boolean.TRUE.equals(isFile)) {
                Uri uri = Uri.parse(url);
                // A plain path or file: URI is read directly, anything else through its provider.
                in = uri.getScheme() == null || "file".equals(uri.getScheme())
                        ? new FileInputStream(uri.getPath()) : activity.getContentResolver().openInputStream(uri);
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                in = connection.getInputStream();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                parse(reader);
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage() == null ? e.toString() : e.getMessage();
            return "0";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    // "#EXTINF:-1 tvg-logo="..." group-title="News",Name" names the next URL line.
    private void parse(BufferedReader reader) throws java.io.IOException {
        String name = null, logo = "", group = "";
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                int comma = -1;
                for (int i = 0, quotes = 0; i < line.length() && comma < 0; i++) {
                    if (line.charAt(i) == '"') quotes++;
                    else if (line.charAt(i) == ',' && quotes % 2 == 0) comma = i;
                }
                name = comma < 0 ? "" : line.substring(comma + 1).trim();
                logo = "";
                group = "";
                Matcher m = ATTRIBUTE.matcher(comma < 0 ? line : line.substring(0, comma));
                while (m.find()) {
                    if (m.group(1).equals("tvg-logo")) logo = m.group(2);
                    else if (m.group(1).equals("group-title")) group = m.group(2);
                }
            } else if (!line.isEmpty() && !line.startsWith("#") && name != null) {
                items.add(new ChannelItem(line, name, logo, group));
                name = null;
            }
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onResult(status, message, items);
    }
}
