// Stand-in for the subchannel's shutdown task: records why the transport shut down and stops using it.
package channel;

import app.media.ComponentHolder;
import rpcstatus.CallStatus;

public final class SubchannelShutdownTask implements Runnable {
    private final ComponentHolder holder;
    private final CallStatus status;

    // kind is the merged class's role number; 19 is the shutdown task, the only role used.
    public SubchannelShutdownTask(ComponentHolder holder, int kind, CallStatus status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void run() {
        InternalSubchannel parent = (InternalSubchannel) holder.secondary;
        parent.shutdownStatus = status;
        if (parent.activeTransport == holder.primary) {
            parent.activeTransport = null;
        }
    }
}
