// Stand-in for gRPC's InternalLogId: the number that tells transports apart in logs.
package channel;

public final class InternalLogId {
    public long id;

    @Override
    public String toString() {
        return "<" + id + ">";
    }
}
