// Stand-in for gRPC's InUseStateAggregator: the set of objects currently reported in use.
package channel;

import java.util.HashSet;
import java.util.Set;

public final class InUseAggregator {
    public final Set<Object> inUseObjects = new HashSet<>();

    public void update(Object object, boolean inUse) {
        if (inUse) {
            inUseObjects.add(object);
        } else {
            inUseObjects.remove(object);
        }
    }
}
