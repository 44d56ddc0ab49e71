// Stand-in for Glide's DiskCache.Writer.
package media;

public interface DefaultDataSourceConfig {
}
