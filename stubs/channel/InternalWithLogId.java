// Stand-in for gRPC's InternalWithLogId.
package channel;

public interface InternalWithLogId {
    InternalLogId getLogId();
}
