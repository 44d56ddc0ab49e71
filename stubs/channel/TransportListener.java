// Stand-in for gRPC's ManagedClientTransport.Listener as the channel's delayed transport uses it.
package channel;

import rpcstatus.CallStatus;

public interface TransportListener {
    void shutdownChannel();

    void onChannelClosed(CallStatus status);

    void setHasChanges(boolean inUse);
}
