// Stand-in for media3's RtspClient (its session state only).
package rtsp;

public final class SessionClient {
    public int state;
}
