// Stand-in for media3's SubtitleDecoderFactory.
package app.decoding;

import app.format.MediaFormat;
import app.subtitle.SubtitleDecoder;

public interface SubtitleDecoderFactory {
    boolean isSupportedMime(MediaFormat format);

    SubtitleDecoder createDecoder(MediaFormat format);
}
