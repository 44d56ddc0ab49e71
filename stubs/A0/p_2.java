// Stand-in for media3's MediaCodecBufferEnqueuer under its obfuscated name.
package A0;

public interface p_2 extends codec.BufferQueue {
}
