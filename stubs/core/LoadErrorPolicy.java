// Stand-in for media3's DefaultLoadErrorHandlingPolicy under the download screen's name.
package core;

public final class LoadErrorPolicy extends callbacks.LoadRetryPolicy {
    public LoadErrorPolicy(int minRetryCount) {
        super(minRetryCount);
    }
}
