// Stand-in for media3's HlsSampleStreamWrapper.
package hls;

import source.TrackGroupList;

public final class StreamWrapper {
    // Null until the wrapper has prepared.
    public TrackGroupList trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Stream wrapper is not prepared");
        }
    }
}
