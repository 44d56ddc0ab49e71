// Stand-in for AndroidX SafeIterableMap.IteratorWithAdditions (obfuscated): also sees entries added while it runs.
package q;

import java.util.Iterator;
import java.util.Map;

public class d_2 implements Iterator<Map.Entry<Object, Object>> {

    private final f_2 map;
    private int next;

    public d_2(f_2 map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return next < map.entries.size();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return map.entries.get(next++);
    }
}
