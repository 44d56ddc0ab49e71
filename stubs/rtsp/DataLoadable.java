// Stand-in for media3's RtpDataLoadable.
package rtsp;

import loading.Loadable;

public final class DataLoadable implements Loadable {
    public final MediaTrack track;
    public final Object channelFactory;
    public long timestamp;
    public int sequenceNumber;
    public long positionUs;

    public DataLoadable(MediaTrack track, Object channelFactory) {
        this.track = track;
        this.channelFactory = channelFactory;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    // The track restarts at positionUs with the RTP timestamp that the server sent for it.
    public void seekTo(long positionUs, long timestamp) {
        this.positionUs = positionUs;
        this.timestamp = timestamp;
    }
}
