// Stand-in for MediaControllerCompat's implementation: a platform controller for the token's session.
package session;

import android.content.Context;
import android.media.session.MediaController;

public class SessionImplBase {
    public final MediaController controller;

    public SessionImplBase(Context context, SessionToken token) {
        controller = new MediaController(context, token.token);
    }
}
