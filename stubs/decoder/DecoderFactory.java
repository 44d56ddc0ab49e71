// Stand-in for media3's ImageDecoder.Factory: which image formats it can decode.
package decoder;

public interface DecoderFactory {
    int getMimeSupportFlags(media.Format format);
}
