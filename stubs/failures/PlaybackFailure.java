// Stand-in for media3's RtspMediaSource.RtspPlaybackException.
package failures;

import java.io.IOException;

public class PlaybackFailure extends IOException {
    public PlaybackFailure(String message, IOException cause) {
        super(message, cause);
    }
}
