// Stand-in for media3's SsMediaSource: reads the manifest; a non-live one states its length.
package androidx.media3.exoplayer.smoothstreaming;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.ComponentHolder;
import androidx.media3.common.MediaItem;
import source.MediaSourceBase;
import androidx.media3.datasource.DataSource;

public final class SsMediaSource extends MediaSourceBase {
    private static final Pattern ATTRIBUTE = Pattern.compile("\\b(Duration|TimeScale|IsLive)=\"([^\"]*)\"");

    private SsMediaSource(MediaItem mediaItem, DataSource.Factory manifestDataSourceFactory) {
        super(mediaItem, manifestDataSourceFactory);
    }

    // Durations count TimeScale ticks (10,000,000 a second unless stated).
    @Override
    protected void parse(byte[] head, int length) {
        long duration = 0, timeScale = 10_000_000;
        // Only the Duration, TimeScale and IsLive attributes in the head bytes are read, by regex.
        // Media3 parses the whole manifest XML.
        for (Matcher m = ATTRIBUTE.matcher(new String(head, 0, length, StandardCharsets.UTF_8)); m.find(); ) {
            if (m.group(1).equals("IsLive") && m.group(2).equalsIgnoreCase("true")) {
                return;
            } else if (m.group(1).equals("Duration") && duration == 0) {
                duration = Long.parseLong(m.group(2));
            } else if (m.group(1).equals("TimeScale")) {
                timeScale = Long.parseLong(m.group(2));
            }
        }
        if (duration > 0) {
            durationUs = duration * 1_000_000 / timeScale;
        }
    }

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;

        /**
         * The chunk source factory is ignored here. Media3 uses it to load the stream's fragments.
         */
        public Factory(ComponentHolder chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public SsMediaSource e(MediaItem mediaItem) {
            return new SsMediaSource(mediaItem, manifestDataSourceFactory);
        }
    }
}
