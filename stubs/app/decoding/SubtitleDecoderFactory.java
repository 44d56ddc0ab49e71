// Stand-in for media3's SubtitleDecoderFactory.
package app.decoding;

import androidx.media3.common.Format;
import app.subtitle.SubtitleDecoder;

public interface SubtitleDecoderFactory {
    boolean isSupportedMime(Format format);

    SubtitleDecoder createDecoder(Format format);
}
