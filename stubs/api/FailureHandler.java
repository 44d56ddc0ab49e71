// Stand-in for GMS's BaseGmsClient connection-failed listener.
package api;

public interface FailureHandler {
    void onConnectionFailed(gms.ConnectionOutcome result);
}
