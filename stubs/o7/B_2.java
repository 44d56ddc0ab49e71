// Stand-in for gRPC's InternalWithLogId.
package o7;

public interface B_2 {
    LogId e();
}
