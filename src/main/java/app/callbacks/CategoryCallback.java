package app.callbacks;

// Receives a catalogue sync: "1" stored, "3" empty with its message, "0" failed.
public interface CategoryCallback {
    void onLoadStart();

    void onCategoryResult(String result, String message);
}
