// Stand-in for GMS's ConnectionCallbacks.
package api;

import android.os.Bundle;

public interface ConnectionHandler {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
