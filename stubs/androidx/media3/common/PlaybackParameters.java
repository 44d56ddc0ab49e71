// Stand-in for media3's PlaybackParameters.
package androidx.media3.common;

public class PlaybackParameters {
    public final float speed;
    public final float pitch;

    /**
     * Accepts any speed and pitch, where media3 rejects values that are not positive.
     */
    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
