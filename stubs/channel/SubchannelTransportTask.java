// Stand-in for the subchannel's transport tasks: kind 0 makes a ready transport the active one,
// kind 1 drops a terminated one.
package channel;

import app.media.ComponentHolder;

public final class SubchannelTransportTask implements Runnable {
    private final ComponentHolder holder;
    private final int kind;

    public SubchannelTransportTask(ComponentHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        InternalSubchannel parent = (InternalSubchannel) holder.secondary;
        if (kind == 0) {
            parent.activeTransport = holder.primary;
        } else if (parent.activeTransport == holder.primary) {
            parent.activeTransport = null;
        }
    }
}
