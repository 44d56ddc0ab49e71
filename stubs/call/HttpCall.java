// Stand-in for OkHttp's call: whether it was canceled.
package call;

public final class HttpCall {
    public volatile boolean canceled;
}
