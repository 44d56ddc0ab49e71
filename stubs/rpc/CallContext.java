// Stand-in for gRPC's Context: with nothing attached, the current context is the root.
package rpc;

public final class CallContext {
    private static final CallContext ROOT = new CallContext();

    public static CallContext current() {
        return ROOT;
    }
}
