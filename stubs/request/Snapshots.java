// Stand-in for Glide's Util.getSnapshot: a copy to walk safely, without entries already collected.
package request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Snapshots {
    public static List getSnapshot(Collection items) {
        ArrayList snapshot = new ArrayList(items.size());
        for (Object item : items) {
            if (item != null) {
                snapshot.add(item);
            }
        }
        return snapshot;
    }
}
