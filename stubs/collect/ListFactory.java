// Stand-in for Guava's ImmutableList.of(E).
package collect;

import java.util.List;

public final class ListFactory {
    /**
     * Accepts null, unlike Guava.
     */
    public static List of(Object item) {
        return new ImmutableListHelper(new Object[] {item});
    }
}
