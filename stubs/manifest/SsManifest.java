// Stand-in for media3's SsManifest.
package manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields here are mutable, and duration and DVR window stay in timeScale units; media3's
 * SsManifest keeps them final, in microseconds.
 */
public final class SsManifest {
    public int majorVersion;
    public int minorVersion;
    public long timeScale = 10_000_000L;
    // In timeScale units; 0 when the stream does not state it.
    public long duration;
    public long dvrWindowLength;
    public int lookAheadCount = -1;
    public boolean isLive;
    public final List<Stream> streams = new ArrayList<>();

    public static final class Stream {
        public final String baseUri;
        public String type;
        public String name;
        public String url;
        public String language;
        public long timeScale;
        public final List<QualityLevel> qualityLevels = new ArrayList<>();
        public final List<Long> chunkStartTimes = new ArrayList<>();
        public long lastChunkDuration;

        Stream(String baseUri) {
            this.baseUri = baseUri;
        }
    }

    public static final class QualityLevel {
        public int index;
        public int bitrate;
        public String fourCC;
        public int maxWidth = -1;
        public int maxHeight = -1;
        public int samplingRate = -1;
        public int channels = -1;
        public String codecPrivateData;
    }
}
