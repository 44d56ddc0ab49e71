// Stand-in for media3's WebvttParser.
package app.cues;

import app.subtitle.SubtitleDecoder;

/**
 * Has no parsing code, unlike media3's WebvttParser, which decodes WebVTT cues.
 */
public final class WebVttDecoder implements SubtitleDecoder {
    public final int kind;

    public WebVttDecoder(int kind) {
        this.kind = kind;
    }
}
