// Stand-in for media3's DefaultLoadErrorHandlingPolicy.
package callbacks;

import androidx.media3.common.util.Util;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;

public class LoadRetryPolicy {
    private final int minRetryCount;

    public LoadRetryPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }

    // A missing file or a refused HTTP status is final (C.TIME_UNSET); other errors are retried up to
    // minRetryCount times, waiting a second longer each time, at most five.
    public long retryDelayMs(IOException error, int errorCount) {
        if (error instanceof FileNotFoundException || error instanceof ProtocolException || errorCount > minRetryCount) {
            return Util.TIME_UNSET;
        }
        return Math.min((errorCount - 1) * 1000L, 5000L);
    }
}
