// Stand-in for AndroidX SafeIterableMap: entries in insertion order, and its live iterators.
package androidx.arch.core.internal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap {

    final ArrayList<Map.Entry<Object, Object>> entries = new ArrayList<>();
    public final Map<Object, Boolean> iterators = new WeakHashMap<>();

    public Object putIfAbsent(Object key, Object value) {
        for (Map.Entry<Object, Object> entry : entries) {
            if (entry.getKey().equals(key)) return entry.getValue();
        }
        entries.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        return null;
    }

    public static class IteratorWithAdditions implements Iterator<Map.Entry<Object, Object>> {

        private final SafeIterableMap map;
        private int next;

        public IteratorWithAdditions(SafeIterableMap map) {
            this.map = map;
        }

        @Override
        public boolean hasNext() {
            return next < map.entries.size();
        }

        @Override
        public Map.Entry<Object, Object> next() {
            // Past the last entry this throws IndexOutOfBoundsException, whereas AndroidX's
            // iterator returns null.
            return map.entries.get(next++);
        }
    }
}
