// Stand-in for media3's BaseMediaSource: one media item, read through a data-source factory.
package source;

import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.common.util.Util;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import androidx.media3.common.Format;
import callbacks.LoadRetryPolicy;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public abstract class MediaSourceBase {
    public final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    // Set by load() from the head of the media: the duration it states (else C.TIME_UNSET) and, for a
    // video container, its format.
    public long durationUs = Util.TIME_UNSET;
    public Format videoFormat;
    protected LoadRetryPolicy retryPolicy;
    protected int headBytes = 1 << 20;

    protected MediaSourceBase(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    // Runs off the main thread. Failed reads are tried again as long as the retry policy allows.
    public void load() throws IOException {
        for (int errorCount = 1; ; errorCount++) {
            try {
                readHead();
                return;
            } catch (IOException e) {
                long delayMs = retryPolicy == null ? Util.TIME_UNSET : retryPolicy.retryDelayMs(e, errorCount);
                if (delayMs == Util.TIME_UNSET) {
                    throw e;
                }
                SystemClock.sleep(delayMs);
            }
        }
    }

    private void readHead() throws IOException {
        byte[] head = new byte[headBytes];
        int length = 0;
        try (InputStream in = open(mediaItem.localConfig.uri)) {
            for (int read; length < head.length && (read = in.read(head, length, head.length - length)) != -1; ) {
                length += read;
            }
        }
        if (length == 0) {
            throw new EOFException("No data in " + mediaItem.localConfig.uri);
        }
        parse(head, length);
    }

    protected InputStream open(Uri uri) throws IOException {
        return dataSourceFactory.open(uri);
    }

    protected abstract void parse(byte[] head, int length);
}
