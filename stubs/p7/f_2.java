// Stand-in for the subchannel's shutdown task: records why the transport shut down and stops using it.
package p7;

import app.media.ComponentHolder;
import rpcstatus.CallStatus;

public final class f_2 implements Runnable {
    private final ComponentHolder holder;
    private final CallStatus status;

    // kind is the merged class's role number; 19 is the shutdown task, the only role used.
    public f_2(ComponentHolder holder, int kind, CallStatus status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void run() {
        r0_2 parent = (r0_2) holder.secondary;
        parent.shutdownStatus = status;
        if (parent.activeTransport == holder.primary) {
            parent.activeTransport = null;
        }
    }
}
