/*
 * Runs one programme-guide request off the main thread. The listener's overlay updates before the
 * request starts. In the background, the epg_listings member of the server's JSON answer is parsed
 * into EpgItem objects. The resulting list is then handed back to the listener on the main thread.
 */
package base;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.EpgItem;
import storage.SettingsStore;
import listeners.EpgListener;
import util.AppUtils;

/**
 * Fetches a channel's programme from the server and hands the list to the listener; a failed or
 * malformed answer gives an empty list.
 */
public final class EpgFetchTask extends AsyncTask<Void, Void, ArrayList> {
    private final SettingsStore settings;
    private final EpgListener listener;
    private final String request;

    public EpgFetchTask(Context context, EpgListener listener, String request) {
        this.settings = new SettingsStore(context);
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        listener.updateOverlay();
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        try {
            String answer = AppUtils.request(settings.getServerUrl(), request);
            // Only the epg_listings member is read; when it is missing, fromJson returns null, and
            // the next line turns that into an empty list.
            ArrayList list = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("epg_listings"),
                    new TypeToken<ArrayList<EpgItem>>() {}.getType());
            return list == null ? new ArrayList() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    @Override
    protected void onPostExecute(ArrayList epgList) {
        listener.showEpg(epgList);
    }
}
