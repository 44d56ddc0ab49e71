// Stand-in for media3's MediaCodecInfo (the codec's name).
package A0;

public final class CodecInfo {
    public final String a_3;

    public CodecInfo(String name) {
        this.a_3 = name;
    }
}
