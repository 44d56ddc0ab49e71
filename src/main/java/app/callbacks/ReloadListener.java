package app.callbacks;

// Asked to select the current category again.
public interface ReloadListener {
    void onReload();
}
