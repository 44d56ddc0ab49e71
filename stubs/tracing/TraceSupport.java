// Stand-in for the trace helper class that the emoji initializer loads around its section.
package tracing;

public final class TraceSupport {
    public static final int MARKER = 0;
}
