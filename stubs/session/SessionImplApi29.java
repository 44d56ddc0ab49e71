// Stand-in for MediaControllerCompat's API 29 implementation.
package session;

import android.content.Context;

public final class SessionImplApi29 extends SessionImplBase {
    public SessionImplApi29(Context context, SessionToken token) {
        super(context, token);
    }
}
