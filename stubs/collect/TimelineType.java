// Stand-in for Guava's empty ImmutableMap.
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class TimelineType extends AbstractMap {
    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
