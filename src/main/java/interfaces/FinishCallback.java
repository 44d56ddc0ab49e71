package interfaces;

/**
 * Receives an Xtream login: status "1" or "0", then the user_info values and the server_info
 * values in the order app.tasks.LoadTask passes them.
 */
public interface FinishCallback {
    void onStart();

    void onFinish(String status, String username, String password, String message, int auth, String accountStatus,
                  String expDate, String isTrial, String activeCons, String createdAt, String maxConnections,
                  String formats, boolean isXui, String version, int revision, String serverUrl, String port,
                  String httpsPort, String protocol, String rtmpPort, int timestampNow, String timeNow,
                  String timezone);
}
