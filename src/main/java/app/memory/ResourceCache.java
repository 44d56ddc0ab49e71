/*
 * LRU cache bounded by total item size, where each CachedResource reports its own size. Evicted
 * resources go back to the engine's recycler when a listener is set.
 */
package app.memory;

import cache.SizedLruCache;

import engine.CachedResource;
import engine.ResourceEngine;

public final class ResourceCache extends SizedLruCache {
    public ResourceRemovedListener listener;

    public ResourceCache(long size) {
        super(size);
    }

    @Override public final int getItemSize(Object value) {
        // A null value counts as size 1, so it still takes space.
        int size = 1;
        if (value != null) {
            size = ((CachedResource) value).getSize();
        }
        return size;
    }

    @Override
    public final void onItemEvicted(Object key, Object value){
        // The listener must be a ResourceEngine; every evicted resource is released with true.
        if (listener != null && value != null) {
            ((ResourceEngine)listener).recycler.release((CachedResource) value, true);
        }
    }

}
