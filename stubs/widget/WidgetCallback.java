// Stand-in for media3's DashSegmentIndex, merged with other single-method callbacks.
package widget;

import manifest.SegmentUri;

public interface WidgetCallback {
    long getSegmentNum(long timeUs, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getPositionUs(long segmentNum, long periodDurationUs);

    long getDelayUs(long segmentNum, long periodDurationUs);

    long getDurationUs(long segmentNum);

    SegmentUri getSegmentUri(long segmentNum);

    long adjustPosition(long positionUs);

    long clampPosition(long positionUs, long offset);

    long getOffset();

    boolean isReady();

    void setVolumeScale(int track, float scale);

    void flushOutput();

    void onConnectionStateChanged(int state);

    void onStateChanged(int state);
}
