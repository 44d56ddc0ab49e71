// Stand-in for media3's RtspMediaSource.RtspUdpUnsupportedTransportException.
package rtsp;

import failures.PlaybackFailure;

public final class UnsupportedTransportException extends PlaybackFailure {
    public UnsupportedTransportException(String message) {
        super(message, null);
    }
}
