// Stand-in for media3's SubtitleParser.Factory.
package app.subtitle;

import androidx.media3.common.Format;

public interface SubtitleSupportChecker {
    boolean isSupportedMime(Format format);

    int getCueReplacementBehavior(Format format);
}
