// Stand-in for Gson's default constructors: kind 20 builds a Queue, 21 a SortedMap.
package constructors;

import java.util.ArrayDeque;
import java.util.TreeMap;
import com.google.gson.internal.ObjectConstructor;

public final class QueueOrSortedMapConstructor implements ObjectConstructor {
    private final int kind;

    public QueueOrSortedMapConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 20 ? new ArrayDeque<>() : new TreeMap<>();
    }
}
