// Stand-in for media3's Timeline under its obfuscated name.
package j0;

import java.util.List;

import source.MediaSourceBase;

public final class i0_2 extends player.PlayerTimeline {
    public i0_2(List<MediaSourceBase> sources) {
        super(sources);
    }
}
