// Stand-in for GMS's GoogleApiClient.OnConnectionFailedListener.
package connection;

public interface FailureListener {
    void onConnectionFailed(gms.ConnectionOutcome result);
}
