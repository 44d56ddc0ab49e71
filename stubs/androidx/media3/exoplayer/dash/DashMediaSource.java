// Stand-in for media3's DashMediaSource: reads the MPD; a static one states its length.
package androidx.media3.exoplayer.dash;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.MediaItem;
import source.MediaSourceBase;
import androidx.media3.datasource.DataSource;

public final class DashMediaSource extends MediaSourceBase {
    /**
     * Only hours, minutes and seconds after PT match; media3 parses the full xs:duration, so a
     * length given in days or years is not read here.
     */
    private static final Pattern DURATION = Pattern.compile(
            "mediaPresentationDuration=\"PT(?:([0-9.]+)H)?(?:([0-9.]+)M)?(?:([0-9.]+)S)?\"");

    private DashMediaSource(MediaItem mediaItem, DataSource.Factory manifestDataSourceFactory) {
        super(mediaItem, manifestDataSourceFactory);
    }

    @Override
    protected void parse(byte[] head, int length) {
        Matcher m = DURATION.matcher(new String(head, 0, length, StandardCharsets.UTF_8));
        if (m.find()) {
            double seconds = 0;
            for (int i = 1; i <= 3; i++) {
                if (m.group(i) != null) {
                    seconds += Double.parseDouble(m.group(i)) * (i == 1 ? 3600 : i == 2 ? 60 : 1);
                }
            }
            durationUs = (long) (seconds * 1_000_000);
        }
    }

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public DashMediaSource e(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem, manifestDataSourceFactory);
        }
    }
}
