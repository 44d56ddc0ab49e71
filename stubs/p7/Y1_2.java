// Stand-in for gRPC's ManagedClientTransport.Listener as the subchannel uses it: ready,
// terminated, shutdown and in-use.
package p7;

import rpcstatus.CallStatus;

public interface Y1_2 {
    void F();

    void g();

    void j(CallStatus status);

    void w(boolean inUse);
}
