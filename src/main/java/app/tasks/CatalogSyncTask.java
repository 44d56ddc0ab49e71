/*
 * Refreshes one cached catalogue (live, movies or series) from the server as an AsyncTask.
 * onPreExecute, on the UI thread, clears that catalogue's stored size and JSON and tells the
 * callback a load started. doInBackground then fetches the category list and, only when it is
 * non-empty, the item list, storing both raw JSON strings in preferences. onPostExecute passes the
 * result code and message to the callback: "1" on success, "3" when either list is empty, "0" when
 * any exception is thrown. The mode given to the constructor picks the endpoints and preference
 * keys for every step.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import api.ImageOptions;
import app.storage.PrefsStore;

import util.AppUtils;
import app.callbacks.CategoryCallback;
import storage.SettingsStore;

import org.json.JSONArray;

public final class CatalogSyncTask extends AsyncTask {
    // 0 = live, 1 = movies, otherwise series
    public final int mode;
    public final ImageOptions api;
    public final CategoryCallback callback;
    public final SettingsStore config;
    /**
     * Stays empty unless doInBackground ends with "3"; the callback receives it with every result
     * code, so on "1" and "0" it gets the empty string.
     */
    public String message = "";
    public final PrefsStore prefs;

    /**
     * The Context is used only to build the settings, URL builder and preferences helpers, and i
     * becomes mode.
     */
    public CatalogSyncTask(Context context, CategoryCallback callback2, int i) {
        this.mode = i;
        this.callback = callback2;
        this.config = new SettingsStore(context);
        this.api = new ImageOptions(context);
        this.prefs = new PrefsStore(context);
    }

    @Override
    public final void onPreExecute() {
        // Clearing before the background fetch means the size reads 0 and the JSON keys are null
        // until a fetch succeeds, so a failed or empty sync leaves the item data cleared rather
        // than holding the previous catalogue.
        switch (this.mode) {
            case 0 : {
                // prefs.editor is cast to an Editor; apply() updates the in-memory preferences at
                // once and writes to disk asynchronously.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                editor.putInt("live_size_all", 0);
                editor.putString("json_live", null);
                editor.putString("json_live_cat", null);
                editor.apply();
                this.callback.onLoadStart();
                super.onPreExecute();
                return;
            }
            case 1 : {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                editor.putInt("movie_size_all", 0);
                editor.putString("json_movie", null);
                editor.putString("json_movie_cat", null);
                editor.apply();
                this.callback.onLoadStart();
                super.onPreExecute();
                return;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                editor.putInt("series_size_all", 0);
                editor.putString("json_series", null);
                editor.putString("json_series_cat", null);
                editor.apply();
                this.callback.onLoadStart();
                super.onPreExecute();
                return;
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String str;
        String str2;

        // Case 1 is listed after default, but Java matches cases by value, so mode 1 still runs
        // the movie branch and only other values reach the series branch.
        switch (this.mode) {

            case 0 :
                try {
                    SettingsStore controllerHolder = this.config;
                    String request = AppUtils.request(
                            controllerHolder.getServerUrl(),
                            this.api.buildApiUrl("get_live_categories",
                                    controllerHolder.getUsername(),
                                    controllerHolder.getPassword()));
                    // The category response is parsed only to test its length; a response that is
                    // not a JSON array throws JSONException and the task returns "0".
                    if (new JSONArray(request).length() != 0) {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                        // Categories are stored before streams are requested, so if the stream
                        // request throws or returns an empty array, json_live_cat keeps the new
                        // categories while json_live stays null from onPreExecute.
                        editor.putString("json_live_cat", request);
                        editor.apply();
                        String request2 = AppUtils.request(
                                controllerHolder.getServerUrl(),
                                this.api.buildApiUrl("get_live_streams",
                                        controllerHolder.getUsername(),
                                        controllerHolder.getPassword()));
                        JSONArray jSONArray = new JSONArray(request2);
                        if (jSONArray.length() != 0) {
                            // The stored size is the number of array entries, e.g. a response
                            // holding three stream objects stores 3.
                            editor.putInt("live_size_all", jSONArray.length());
                            editor.apply();
                            editor.putString("json_live", request2);
                            editor.apply();
                            return "1";
                        }
                        str = "No live streams found";
                        this.message = str;
                        return "3";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
                // Reached only when the category array has length 0, since every other path inside
                // the try returns.
                str2 = "No live categories found";
                this.message = str2;
                return "3";

            default :
                try {
                    SettingsStore controllerHolder = this.config;
                    String request = AppUtils.request(controllerHolder.getServerUrl(),
                            this.api.buildApiUrl("get_series_categories", controllerHolder.getUsername(),
                                    controllerHolder.getPassword()));
                    // Same sequence as the live branch: categories saved first, then series
                    // fetched and counted.
                    if (new JSONArray(request).length() != 0) {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                        editor.putString("json_series_cat", request);
                        editor.apply();
                        String request2 = AppUtils.request(controllerHolder.getServerUrl(),
                                this.api.buildApiUrl("get_series", controllerHolder.getUsername(),
                                        controllerHolder.getPassword()));
                        JSONArray jSONArray = new JSONArray(
                                request2);
                        if (jSONArray.length() != 0) {
                            editor.putInt("series_size_all", jSONArray.length());
                            editor.apply();
                            editor.putString("json_series", request2);
                            editor.apply();
                            return "1";
                        }
                        str = "No series found";
                        this.message = str;
                        return "3";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
                str2 = "No series categories found";
                this.message = str2;
                return "3";

            case 1:
                try {
                    SettingsStore controllerHolder = this.config;
                    String request = AppUtils.request(controllerHolder.getServerUrl(),
                            this.api.buildApiUrl("get_vod_categories",
                            controllerHolder.getUsername(),
                            controllerHolder.getPassword()));
                    // For example, a category response with one object continues, while a stream
                    // response of "[]" has length 0 and ends with message "No movies found" and
                    // "3".
                    if (new org.json.JSONArray(request).length() != 0) {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.editor;
                        editor.putString("json_movie_cat", request);
                        editor.apply();
                        String request2 = AppUtils.request(
                        controllerHolder.getServerUrl(),
                        this.api.buildApiUrl("get_vod_streams",
                        controllerHolder.getUsername(),
                        controllerHolder.getPassword()));
                        org.json.JSONArray jSONArray = new org.json.JSONArray(request2);
                        if (jSONArray.length() != 0) {
                            editor.putInt("movie_size_all", jSONArray.length());
                            editor.apply();
                            editor.putString("json_movie", request2);
                            editor.apply();
                            return "1";
                        } else {
                            this.message = "No movies found";
                            return "3";
                        }
                    } else {
                        this.message = "No movie categories found";
                        return "3";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
        }

    }

    @Override
    public final void onPostExecute(Object obj) {
        String str;
        // The result is cast to String, so a non-String result would throw ClassCastException
        // here; both branches pass the code and message to the callback in the same way.
        String[]  strArr = {(String) obj};
        switch (this.mode) {
            case 0 :
                String str2 = strArr[0];
                this.callback.onCategoryResult(str2, this.message);
                super.onPostExecute(str2);
                return;
            default :
                String str3 = (String) obj;
                str = str3;
                this.callback.onCategoryResult(str, this.message);
                super.onPostExecute(str);
        }
    }

    @Override
    public void onCancelled(Object obj) {
        // AsyncTask calls this instead of onPostExecute after cancel, and obj may be null; only
        // mode 0 reports to the callback, so other modes give the callback no result after
        // onLoadStart.
        switch (this.mode) {
            case 0 :

                String str2 = (String)obj;
                this.callback.onCategoryResult(str2, this.message);
                super.onCancelled(str2);
                return;
            default :
                super.onCancelled(obj);
        }
    }
}
