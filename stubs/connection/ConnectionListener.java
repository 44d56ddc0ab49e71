// Stand-in for GMS's client-side connection callbacks (without the hint bundle).
package connection;

public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
