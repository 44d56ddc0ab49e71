// Stand-in for Guava's ImmutableList.
package collect;

import java.util.AbstractList;

public class ImmutableListHelper extends AbstractList {
    public static final ImmutableListHelper EMPTY = new ImmutableListHelper(new Object[0]);
    private final Object[] items;

    protected ImmutableListHelper(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
