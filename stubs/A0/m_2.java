// Stand-in for media3's MediaCodecAdapter.Configuration.
package A0;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import androidx.media3.common.Format;

public final class m_2 {
    public final CodecInfo a;
    public final MediaFormat b;
    public final Format c;
    public final Surface d;
    public final MediaCrypto e;

    public m_2(CodecInfo codecInfo, MediaFormat mediaFormat, Format format, Surface surface, MediaCrypto crypto) {
        this.a = codecInfo;
        this.b = mediaFormat;
        this.c = format;
        this.d = surface;
        this.e = crypto;
    }
}
