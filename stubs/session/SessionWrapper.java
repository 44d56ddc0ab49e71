// Stand-in for MediaSessionCompat: its implementation holds the session token.
package session;

public final class SessionWrapper {
    public final Impl impl = new Impl();

    public static final class Impl {
        public SessionToken token;
    }
}
