// Stand-in for AndroidX SafeIterableMap (obfuscated): entries in insertion order, and its live iterators (z).
package q;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class f_2 {

    final ArrayList<Map.Entry<Object, Object>> entries = new ArrayList<>();
    public final Map<Object, Boolean> z = new WeakHashMap<>();

    public Object putIfAbsent(Object key, Object value) {
        for (Map.Entry<Object, Object> entry : entries) {
            if (entry.getKey().equals(key)) return entry.getValue();
        }
        entries.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        return null;
    }
}
