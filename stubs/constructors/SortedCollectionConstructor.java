// Stand-in for Gson's sorted collection constructors (merged lambdas): 19 a sorted set, 20 a concurrent
// navigable map, 21 an insertion-ordered map.
package constructors;

import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import com.google.gson.internal.ObjectConstructor;

public final class SortedCollectionConstructor implements ObjectConstructor {
    private final int kind;

    public SortedCollectionConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 19:
                return new TreeSet<>();
            case 20:
                return new ConcurrentSkipListMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }
}
