// Stand-in for media3's ImageDecoder.Factory: which image formats it can decode.
package decoder;

import androidx.media3.common.Format;

public interface DecoderFactory {
    int getMimeSupportFlags(Format format);
}
