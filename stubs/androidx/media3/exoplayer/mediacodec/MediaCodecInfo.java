// Stand-in for media3's MediaCodecInfo (the codec's name).
package androidx.media3.exoplayer.mediacodec;

public final class MediaCodecInfo {
    public final String name;

    public MediaCodecInfo(String name) {
        this.name = name;
    }
}
