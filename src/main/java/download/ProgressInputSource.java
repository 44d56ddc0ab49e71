/*
 * Passes reads through unchanged and reports each successful one to a DownloadProgress with the
 * byte count and the fixed contentLength; end of stream and empty reads report nothing.
 */
package download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import listeners.DownloadProgress;

// A download's body stream that tells its DownloadProgress about every read.
public final class ProgressInputSource extends FilterInputStream {
    private final DownloadProgress progress;
    private final long contentLength;

    public ProgressInputSource(InputStream in, DownloadProgress progress, long contentLength) {
        super(in);
        this.progress = progress;
        this.contentLength = contentLength;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) progress.onRead(1, contentLength);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // FilterInputStream's read(byte[]) comes through here, so bulk reads are counted too; a
        // read returning 5000 bytes reports 5000.
        int n = super.read(buffer, offset, length);
        if (n > 0) progress.onRead(n, contentLength);
        return n;
    }
}
