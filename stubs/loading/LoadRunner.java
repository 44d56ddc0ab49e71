// Stand-in for media3's Loader (its error actions).
package loading;

public final class LoadRunner {
    public static final ErrorAction RETRY = new ErrorAction(true);
    public static final ErrorAction DONT_RETRY = new ErrorAction(false);
}
