// Stand-in for media3's DefaultDashChunkSource: its Factory.
package androidx.media3.exoplayer.dash;

import androidx.media3.datasource.DataSource;

public final class DefaultDashChunkSource {

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
