// Stand-in for a media3 sample record (bitrate and key-frame flag).
package app.state;

public final class ItemState {
    public int bitrate;
    public boolean keyFrame;
}
