// Stand-in for media3's PlaybackParameters under its obfuscated name.
package j0;

public final class V_2 extends player.TrackGroupInfo {
    public V_2(float speed, float pitch) {
        super(speed, pitch);
    }
}
