// Stand-in for media3's MediaSession.Callback under the download screen's name.
package app.core.util;

public final class PlayerInitializer extends callbacks.SessionCallback {
    public PlayerInitializer(int kind) {
        super(kind);
    }
}
