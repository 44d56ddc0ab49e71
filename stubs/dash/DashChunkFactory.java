// Stand-in for media3's DefaultDashChunkSource.Factory; segments are not loaded, so it keeps nothing.
package dash;

public class DashChunkFactory {
    public DashChunkFactory(o0.g dataSourceFactory) {
    }
}
