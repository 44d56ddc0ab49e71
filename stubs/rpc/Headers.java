// Stand-in for gRPC's Metadata: the headers a call sends.
package rpc;

public final class Headers {
}
