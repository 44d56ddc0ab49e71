// Stand-in for media3's Mp4WebvttParser.
package app.extractor;

import app.subtitle.SubtitleDecoder;

/**
 * Has no parsing code, unlike media3's Mp4WebvttParser, which decodes WebVTT cues carried in MP4
 * boxes.
 */
public final class Mp4VttDecoder implements SubtitleDecoder {
    public final int kind;

    public Mp4VttDecoder(int kind) {
        this.kind = kind;
    }
}
