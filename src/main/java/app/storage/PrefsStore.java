package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.SeriesListItem;
import storage.SettingsStore;

/**
 * The catalogue cache in "welmetro_json": the category and stream JSON that CatalogSyncTask
 * stores, the playlist JSON, and the list order flags.
 */
public final class PrefsStore {

    public final SharedPreferences sharedPrefs;
    public final SharedPreferences.Editor editor;
    public final SettingsStore settings;

    public PrefsStore(Context context) {
        sharedPrefs = context.getSharedPreferences("welmetro_json", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();
        settings = new SettingsStore(context);
    }

    public boolean isMovieReverseOrder() {
        return sharedPrefs.getBoolean("movie_order", false);
    }

    public boolean isReverseOrder() {
        return sharedPrefs.getBoolean("series_order", false);
    }

    public ArrayList<SeriesListItem> getAllMovies() throws JSONException {
        return parse("json_movie", true, null);
    }

    public ArrayList<SeriesListItem> getMoviesByCategory(String categoryId) throws JSONException {
        return parse("json_movie", true, categoryId);
    }

    public ArrayList<SeriesListItem> getAllSeries() throws JSONException {
        return parse("json_series", false, null);
    }

    public ArrayList<SeriesListItem> getSeriesByCategory(String categoryId) throws JSONException {
        return parse("json_series", false, categoryId);
    }

    // A null categoryId keeps every entry. Movies get their play URL from the signed-in account.
    private ArrayList<SeriesListItem> parse(String key, boolean movies, String categoryId) throws JSONException {
        ArrayList<SeriesListItem> list = new ArrayList<>();
        JSONArray array = new JSONArray(sharedPrefs.getString(key, "[]"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String category = o.optString("category_id");
            if (categoryId != null && !categoryId.equals(category)) continue;
            String id = o.optString(movies ? "stream_id" : "series_id");
            String url = movies ? settings.getServerUrl() + "movie/" + settings.getUsername() + "/"
                    + settings.getPassword() + "/" + id + "." + o.optString("container_extension", "mp4") : "";
            list.add(new SeriesListItem(id, o.optString("name"), o.optString(movies ? "stream_icon" : "cover"),
                    o.optString("rating"), url, category, o.optLong(movies ? "added" : "last_modified")));
        }
        return list;
    }
}
