// Stand-in for media3's HlsMediaSource: reads the playlist; a closed (VOD) playlist states its length.
package androidx.media3.exoplayer.hls;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.MediaItem;
import source.MediaSourceBase;
import androidx.media3.datasource.DataSource;

public final class HlsMediaSource extends MediaSourceBase {
    private static final Pattern SEGMENT = Pattern.compile("#EXTINF:([0-9.]+)");

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        super(mediaItem, dataSourceFactory);
    }

    @Override
    protected void parse(byte[] head, int length) {
        // A multivariant playlist has no #EXT-X-ENDLIST, so its length stays unset, where media3
        // would load a variant playlist to find the length.
        String playlist = new String(head, 0, length, StandardCharsets.UTF_8);
        if (!playlist.contains("#EXT-X-ENDLIST")) {
            return;
        }
        double seconds = 0;
        for (Matcher m = SEGMENT.matcher(playlist); m.find(); ) {
            seconds += Double.parseDouble(m.group(1));
        }
        durationUs = (long) (seconds * 1_000_000);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource e(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
