// Stand-in for gRPC's ClientCallImpl: the call and the stream it runs on.
package rpc;

import transport.ClientStream;

public final class PendingCall {
    public final ClientStream stream;

    public PendingCall(ClientStream stream) {
        this.stream = stream;
    }
}
