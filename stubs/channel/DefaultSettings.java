// Stand-in for gRPC's system time provider, shared by every call recorder.
package channel;

public final class DefaultSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
