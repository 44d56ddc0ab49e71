// Stand-in for media3's ExoMediaDrm event and key-status listeners.
package app.mediadrm;

import app.keys.KeyStatusListener;

public interface DrmEventListener {
    void onEvent(DrmEvent event);

    void onKeyStatus(byte[] sessionId, KeyStatusListener keyStatus);
}
