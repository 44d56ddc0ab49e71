// Stand-in for gRPC's InternalLogId: the number that tells transports apart in logs.
package o7;

public final class LogId {
    public long c;

    @Override
    public String toString() {
        return "<" + c + ">";
    }
}
