// Stand-in for the subchannel task that reports a transport as in use or idle.
package channel;

import transport.ManagedClientTransport;

public final class SubchannelInUseTask implements Runnable {
    private final InternalSubchannel subchannel;
    private final ManagedClientTransport transport;
    private final boolean inUse;

    public SubchannelInUseTask(InternalSubchannel subchannel, ManagedClientTransport transport, boolean inUse) {
        this.subchannel = subchannel;
        this.transport = transport;
        this.inUse = inUse;
    }

    @Override
    public void run() {
        subchannel.inUseState.update(transport, inUse);
    }
}
