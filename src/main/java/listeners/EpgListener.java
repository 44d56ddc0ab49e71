package listeners;

import java.util.ArrayList;

// Callbacks of EpgFetchTask: before the request, and with the programme list (maybe empty).
public interface EpgListener {
    void updateOverlay();

    void showEpg(ArrayList epgList);
}
