// Stand-in for Glide's ModelCache: an LRU of loaded models, one unit per entry.
package loader;

import cache.SizedLruCache;

public final class ModelCache extends SizedLruCache {
    public ModelCache(long size) {
        super(size);
    }
}
