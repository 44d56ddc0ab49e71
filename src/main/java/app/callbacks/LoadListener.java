package app.callbacks;

import java.util.ArrayList;

// Receives one page of a list: "1" with its items, "0" when it could not be loaded.
public interface LoadListener {
    void onStart();

    void onEnd(String success, ArrayList items);
}
