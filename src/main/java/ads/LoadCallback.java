package ads;

// Told when an interstitial ad has loaded, failed or been closed.
public interface LoadCallback {
    void onLoaded();

    void onError(Exception exception);

    void onDismissed();
}
