// Stand-in for Gson's sorted collection constructors (merged lambdas): 19 a sorted set, 20 a concurrent
// navigable map, 21 an insertion-ordered map.
package E7;

import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class d_2 implements m5.m_2 {
    private final int kind;

    public d_2(int kind) {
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
