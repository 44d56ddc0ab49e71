// Stand-in for media3's SubripParser.
package app.subrip;

import app.subtitle.SubtitleDecoder;

public final class SubripDecoder implements SubtitleDecoder {
}
