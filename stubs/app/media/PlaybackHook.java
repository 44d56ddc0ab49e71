// Stand-in for media3's RtspMediaPeriod.Listener.
package app.media;

import rtsp.SessionTiming;

public interface PlaybackHook {
    void applyTimeRange(SessionTiming window);

    void resetPending();
}
