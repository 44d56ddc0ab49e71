// Stand-in for media3's SubtitleParser.Factory.
package app.subtitle;

import app.format.MediaFormat;

public interface SubtitleSupportChecker {
    boolean isSupportedMime(MediaFormat format);

    int getCueReplacementBehavior(MediaFormat format);
}
