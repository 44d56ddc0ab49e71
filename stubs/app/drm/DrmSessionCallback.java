// Stand-in for media3's DRM session reference listener.
package app.drm;

import app.menu.DrmSession;

public interface DrmSessionCallback {
    void onSessionChanged(DrmSession session, boolean acquired);
}
