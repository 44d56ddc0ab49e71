// Stand-in for media3's DrmSessionManager.
package drm;

public interface DrmSessionHandler {
    // For items without DRM: no scheme is handled.
    DrmSessionHandler UNSUPPORTED = new DrmSessionHandler() {
    };
}
