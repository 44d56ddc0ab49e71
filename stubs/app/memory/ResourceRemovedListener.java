// Stand-in for Glide's MemoryCache.ResourceRemovedListener; the cache hands evictions to its engine.
package app.memory;

public interface ResourceRemovedListener {
}
