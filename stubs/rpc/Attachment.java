// Stand-in for what a gRPC call hands down to the delegate that connects it.
package rpc;

public interface Attachment {
}
