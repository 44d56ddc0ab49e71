// Stand-in for media3's DRM session release policy.
package app.session;

import app.menu.DrmSession;

public interface SessionPolicy {
    boolean canRelease(DrmSession session);
}
