// Stand-in for media3's TtmlParser.
package app.ttml;

import app.subtitle.SubtitleDecoder;

public final class TtmlDecoder implements SubtitleDecoder {
}
