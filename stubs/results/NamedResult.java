// Stand-in for a zipped result: a name and its item.
package results;

import data.DataItem;

public final class NamedResult {
    public final String name;
    public final DataItem item;

    public NamedResult(String name, DataItem item) {
        this.name = name;
        this.item = item;
    }
}
