// Stand-in for RxJava's SchedulerPoolFactory pools: the live scheduled executors to purge.
package pools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorPools {
    public static final Map<ScheduledThreadPoolExecutor, Object> EXECUTORS = new ConcurrentHashMap<>();
}
