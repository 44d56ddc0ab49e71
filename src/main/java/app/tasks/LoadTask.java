package app.tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import interfaces.FinishCallback;
import util.AppUtils;

/**
 * The Xtream login: asks serverUrl's player_api.php with the account's params and reports the
 * account and server values; "1" only when the server accepts the account.
 */
public final class LoadTask extends AsyncTask<Void, Void, String> {

    public final FinishCallback callback;
    public final String serverUrl;
    public final String params;
    private JSONObject user = new JSONObject();
    private JSONObject server = new JSONObject();

    public LoadTask(FinishCallback callback, String serverUrl, String params) {
        this.callback = callback;
        this.serverUrl = serverUrl;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            JSONObject answer = new JSONObject(AppUtils.request(serverUrl, params));
            user = answer.getJSONObject("user_info");
            JSONObject info = answer.optJSONObject("server_info");
            if (info != null) server = info;
            return user.optInt("auth") == 1 ? "1" : "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        StringBuilder formats = new StringBuilder();
        JSONArray allowed = user.optJSONArray("allowed_output_formats");
        for (int i = 0; allowed != null && i < allowed.length(); i++) {
            formats.append(i == 0 ? "" : ",").append(allowed.optString(i));
        }
        callback.onFinish(status, user.optString("username"), user.optString("password"), user.optString("message"),
                user.optInt("auth"), user.optString("status"), user.optString("exp_date"), user.optString("is_trial"),
                user.optString("active_cons"), user.optString("created_at"), user.optString("max_connections"),
                formats.toString(), server.optBoolean("xui"), server.optString("version"), server.optInt("revision"),
                serverUrl, server.optString("port"), server.optString("https_port"), server.optString("server_protocol"),
                server.optString("rtmp_port"), server.optInt("timestamp_now"), server.optString("time_now"),
                server.optString("timezone"));
    }
}
