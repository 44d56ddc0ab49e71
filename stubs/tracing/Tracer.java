// Stand-in for PerfMark with no tracing backend: tasks are not recorded.
package tracing;

public final class Tracer {
    public static final Object impl = new Object();

    public static void startTask() {
        // No backend is installed, so there is nothing to record.
    }
}
