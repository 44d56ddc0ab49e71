// Stand-in for media3's Loader.LoadErrorAction.
package loading;

public final class ErrorAction {
    public final boolean retry;

    ErrorAction(boolean retry) {
        this.retry = retry;
    }
}
