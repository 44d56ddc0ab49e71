package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;

import app.callbacks.CategoryLoadListener;
import app.callbacks.LoadListener;
import app.model.CategoryItem;
import app.model.ChannelItem;
import app.model.SeriesListItem;
import app.storage.PrefsStore;

/**
 * Reads the stored M3U playlist ("json_playlist"). Kinds 4 and 5 list the live and movie
 * categories; kinds 0 and 1 load a 15-item page of a live or movie category, kinds 2 and 3 a page
 * of the live or movie entries whose name contains the query. Movie entries are those whose URL
 * names a video file or a /movie/ or /series/ path. An Xtream/stream login reads its synced catalogue
 * instead: categories of json_live_cat, json_movie_cat or json_series_cat (kinds 4, 5, 6), the
 * "live" entries of json_live (streamId the Xtream stream_id) and, for search, json_movie; kind 7
 * searches json_series (streamId the series_id).
 */
public final class LoadPlaylistTask extends AsyncTask<Void, Void, Boolean> {

    public final int kind;
    public final Object listener;
    public final String categoryId;
    public final int page;
    public final PrefsStore prefs;
    private final ArrayList items = new ArrayList();

    public LoadPlaylistTask(Context context, int kind, Object listener) {
        this(context, kind, null, 1, listener);
    }

    public LoadPlaylistTask(Context context, int kind, String categoryId, int page, Object listener) {
        this.kind = kind;
        this.listener = listener;
        this.categoryId = categoryId;
        this.page = page;
        this.prefs = new PrefsStore(context);
    }

    @Override
    protected void onPreExecute() {
        if (categories()) ((CategoryLoadListener) listener).onStart();
        else ((LoadListener) listener).onStart();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            String type = prefs.settings.getPlayerType();
            boolean xtream = type.equals("one_ui") || type.equals("stream");
            ArrayList<ChannelItem> all = xtream ? new ArrayList<>() : new Gson().fromJson(prefs.sharedPrefs.getString("json_playlist", "[]"),
                    new TypeToken<ArrayList<ChannelItem>>() { }.getType());
            String key = kind == 4 ? "json_live_cat" : kind == 5 ? "json_movie_cat" : kind == 6 ? "json_series_cat" : "json_live";
            // The series search (kind 7) reads json_series alone.
            JSONArray array = new JSONArray(xtream && kind != 7 ? prefs.sharedPrefs.getString(key, "[]") : "[]");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (categories()) items.add(new CategoryItem(o.optString("category_id"), o.optString("category_name")));
                else if (o.optString("stream_type").equals("live")) {
                    all.add(new ChannelItem(o.optString("stream_id"), o.optString("name"), o.optString("stream_icon"), o.optString("category_id")));
                }
            }
            if (xtream && categories()) return true;
            if (xtream && kind == 3) for (SeriesListItem movie : prefs.getAllMovies()) all.add(new ChannelItem(movie.url, movie.name, movie.imageUrl, movie.categoryId));
            if (xtream && kind == 7) for (SeriesListItem show : prefs.getAllSeries()) all.add(new ChannelItem(show.id, show.name, show.imageUrl, show.categoryId));
            boolean movies = kind == 1 || kind == 3 || kind == 5 || kind == 7;
            ArrayList<ChannelItem> entries = new ArrayList<>();
            for (ChannelItem item : all) {
                if (kind == 7 || isMovie(item.streamId) == movies) entries.add(item);
            }
            if (categories()) {
                LinkedHashSet<String> groups = new LinkedHashSet<>();
                for (ChannelItem item : entries) groups.add(item.categoryId);
                for (String group : groups) items.add(new CategoryItem(group, group));
                return true;
            }
            ArrayList<ChannelItem> chosen = new ArrayList<>();
            String query = categoryId.toLowerCase(Locale.getDefault());
            for (ChannelItem item : entries) {
                if (kind <= 1 ? categoryId.equals(item.categoryId) : item.name.toLowerCase(Locale.getDefault()).contains(query)) {
                    chosen.add(item);
                }
            }
            if (kind == 7 ? prefs.isReverseOrder() : movies ? prefs.isMovieReverseOrder() : prefs.sharedPrefs.getBoolean("live_order", false)) {
                Collections.reverse(chosen);
            }
            // Page 1 holds entries 0-14, page 2 entries 15-29.
            for (int i = (page - 1) * 15; i < Math.min(page * 15, chosen.size()); i++) {
                ChannelItem item = chosen.get(i);
                items.add(movies ? new SeriesListItem(item.streamId, item.name, item.imageUrl, "0", item.streamId, item.categoryId, 0) : item);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean categories() {
        return kind >= 4 && kind <= 6;
    }

    private static boolean isMovie(String url) {
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.contains("/movie/") || path.contains("/series/") || path.matches(".*\\.(mp4|mkv|avi|mov|m4v|webm|flv|wmv)$");
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (categories()) ((CategoryLoadListener) listener).onCategoriesLoaded(items, success);
        else ((LoadListener) listener).onEnd(success ? "1" : "0", items);
    }
}
