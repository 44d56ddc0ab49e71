// Stand-in for Gson's default constructors: kind 20 builds a Queue, 21 a SortedMap.
package E7;

import java.util.ArrayDeque;
import java.util.TreeMap;

public final class a_2 implements m5.m_2 {
    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 20 ? new ArrayDeque<>() : new TreeMap<>();
    }
}
