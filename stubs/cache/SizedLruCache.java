// Stand-in for Glide's LruCache: entries in access order; past the size limit the least recently
// used ones are evicted.
package cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache {
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final long maxSize;
    private long currentSize;

    public SizedLruCache(long size) {
        maxSize = size;
    }

    public int getItemSize(Object value) {
        return 1;
    }

    public void onItemEvicted(Object key, Object value) {
        // Plain caches drop evicted entries; subclasses release them.
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    // An item as large as the whole cache is evicted at once instead of being stored.
    public synchronized Object put(Object key, Object value) {
        int itemSize = getItemSize(value);
        if (itemSize >= maxSize) {
            onItemEvicted(key, value);
            return null;
        }
        currentSize += itemSize;
        Object old = entries.put(key, value);
        if (old != null) {
            currentSize -= getItemSize(old);
            if (old != value) {
                onItemEvicted(key, old);
            }
        }
        Iterator<Map.Entry<Object, Object>> eldest = entries.entrySet().iterator();
        while (currentSize > maxSize) {
            Map.Entry<Object, Object> entry = eldest.next();
            eldest.remove();
            currentSize -= getItemSize(entry.getValue());
            onItemEvicted(entry.getKey(), entry.getValue());
        }
        return old;
    }
}
