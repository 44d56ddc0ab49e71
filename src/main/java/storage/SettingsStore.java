package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in "welmetro_sph": the signed-in account, the login type and the options
 * that the settings screens write through editor.
 */
public final class SettingsStore {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        sharedPreferences = context.getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Stores the answer of an Xtream login: the user_info values, then the server_info values,
     * with serverUrl the address the login went to.
     */
    public void saveLoginDetails(String username, String password, String message, int auth, String status,
                                 String expDate, String isTrial, String activeCons, String createdAt,
                                 String maxConnections, boolean isXui, String version, int revision,
                                 String serverUrl, String port, String httpsPort, String protocol,
                                 String rtmpPort, int timestampNow, String timeNow, String timezone) {
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("message", message);
        editor.putInt("auth", auth);
        editor.putString("status", status);
        editor.putString("exp_date", expDate);
        editor.putString("is_trial", isTrial);
        editor.putString("active_cons", activeCons);
        editor.putString("created_at", createdAt);
        editor.putString("max_connections", maxConnections);
        editor.putBoolean("is_xui", isXui);
        editor.putString("version", version);
        editor.putInt("revision", revision);
        editor.putString("server_url", serverUrl);
        editor.putString("port", port);
        editor.putString("https_port", httpsPort);
        editor.putString("server_protocol", protocol);
        editor.putString("rtmp_port", rtmpPort);
        editor.putInt("timestamp_now", timestampNow);
        editor.putString("time_now", timeNow);
        editor.putString("timezone", timezone);
        editor.apply();
    }

    public void setLoginType(String type) {
        editor.putString("login_type", type).apply();
    }

    public String getPlayerType() {
        return sharedPreferences.getString("login_type", "");
    }

    public void setLoginName(String name) {
        editor.putString("login_name", name).apply();
    }

    // 0 unknown, 1 ts, 2 m3u8 (the live player asks for .ts only with 1).
    public void setStreamFormat(int format) {
        editor.putInt("live_format", format).apply();
    }

    public String getServerUrl() {
        String url = sharedPreferences.getString("server_url", "");
        return url.endsWith("/") ? url : url + "/";
    }

    public String getUsername() {
        return sharedPreferences.getString("username", "");
    }

    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    public String getCustomUserAgent() {
        return sharedPreferences.getString("user_agent", "");
    }

    public boolean isReady() {
        return sharedPreferences.getBoolean("islogged", false);
    }

    // Every login sets "first_open" false, so data from an earlier login may be cached.
    public boolean hasSavedData() {
        return !sharedPreferences.getBoolean("first_open", true);
    }

    public void clearSavedData() {
        editor.putBoolean("first_open", true).apply();
    }
}
