// Stand-in for gRPC's LongCounterFactory.
package channel;

import java.util.concurrent.atomic.AtomicLong;

public final class Counters {
    public static AtomicLong create() {
        return new AtomicLong();
    }
}
