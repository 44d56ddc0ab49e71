// Stand-in for Glide's Key: what a cached file is looked up by.
package resource;

public interface CacheKey {
}
