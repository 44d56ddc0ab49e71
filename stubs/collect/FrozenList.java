// Stand-in for Guava's ImmutableList.copyOf.
package collect;

import java.util.Collection;

public final class FrozenList extends ImmutableListHelper {
    private FrozenList(Object[] items) {
        super(items);
    }

    /**
     * Keeps nulls; Guava's copyOf throws on them.
     */
    public static FrozenList copyOf(Collection items) {
        return new FrozenList(items.toArray());
    }
}
