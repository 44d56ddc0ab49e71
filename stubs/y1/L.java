// Stand-in for media3's MediaSessionStub: the binder side of a session.
package y1;

public final class L {
    public final z_2 g;

    public L(z_2 session) {
        this.g = session;
    }
}
