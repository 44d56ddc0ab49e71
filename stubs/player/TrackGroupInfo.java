// Stand-in for media3's PlaybackParameters.
package player;

public class TrackGroupInfo {
    public final float speed;
    public final float pitch;

    public TrackGroupInfo(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
