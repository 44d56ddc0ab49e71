// Stand-in for Glide's Util.getSnapshot: a copy to walk safely, without entries already collected.
package P2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class l_2 {
    public static List d(Collection items) {
        ArrayList snapshot = new ArrayList(items.size());
        for (Object item : items) {
            if (item != null) {
                snapshot.add(item);
            }
        }
        return snapshot;
    }
}
