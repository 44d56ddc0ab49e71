package interfaces;

import java.util.ArrayList;

// Receives a loaded M3U playlist: status "1" with its entries, or "0" with the reason.
public interface PlaylistCallback {
    void onStart();

    void onResult(String status, String message, ArrayList items);
}
