// Stand-in for MediaSessionCompat.Token: the platform session token.
package session;

import android.media.session.MediaSession;

public final class SessionToken {
    public final MediaSession.Token token;

    public SessionToken(MediaSession.Token token) {
        this.token = token;
    }
}
