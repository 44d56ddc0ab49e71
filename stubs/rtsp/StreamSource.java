// Stand-in for media3's RtspMediaSource (its timeline state).
package rtsp;

public class StreamSource {
    public long durationUs = StreamPeriod.TIME_UNSET;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;
    // Bumped on each refresh so a player can tell that the timeline changed.
    public int timelineVersion;

    public void refreshSourceInfo() {
        timelineVersion++;
    }
}
