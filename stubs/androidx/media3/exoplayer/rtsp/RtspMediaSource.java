// Stand-in for media3's RtspMediaSource: asks the server for its OPTIONS over TCP; a stream states no length.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import androidx.media3.common.MediaItem;
import source.MediaSourceBase;

public final class RtspMediaSource extends MediaSourceBase {
    private static final int TIMEOUT_MS = 8000;

    private RtspMediaSource(MediaItem mediaItem) {
        super(mediaItem, null);
    }

    // Returns the status line of the server's answer; the connection is closed again.
    @Override
    protected InputStream open(Uri uri) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() == -1 ? 554 : uri.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            // Only an OPTIONS request is sent, and then the socket is closed. Media3's
            // RtspMediaSource goes on with DESCRIBE, SETUP and PLAY and receives the media over
            // RTP.
            socket.getOutputStream().write(("OPTIONS " + uri + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            String status = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
            if (status == null || !status.matches("RTSP/1\\.0 2\\d\\d.*")) {
                throw new ProtocolException("RTSP server answered: " + status);
            }
            return new ByteArrayInputStream(status.getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Override
    protected void parse(byte[] head, int length) {
    }

    public static final class Factory {
        public RtspMediaSource e(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem);
        }
    }
}
