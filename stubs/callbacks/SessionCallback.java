// Stand-in for media3's MediaSession.Callback (kind 28 is the default callback).
package callbacks;

public class SessionCallback {
    public final int kind;

    public SessionCallback(int kind) {
        this.kind = kind;
    }
}
