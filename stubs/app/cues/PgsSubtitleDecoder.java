// Stand-in for media3's PgsParser.
package app.cues;

import app.subtitle.SubtitleDecoder;

/**
 * Has no parsing code, unlike media3's PgsParser, which decodes PGS bitmap subtitles.
 */
public final class PgsSubtitleDecoder implements SubtitleDecoder {
    public final int kind;

    public PgsSubtitleDecoder(int kind) {
        this.kind = kind;
    }
}
