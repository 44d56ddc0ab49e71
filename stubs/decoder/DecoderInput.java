// Stand-in for media3's DecoderInputBuffer (its crypto info).
package decoder;

import android.media.MediaCodec;

public final class DecoderInput {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
