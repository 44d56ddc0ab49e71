// Stand-in for the subchannel's transport tasks: kind 0 makes a ready transport the active one,
// kind 1 drops a terminated one.
package p7;

import app.media.ComponentHolder;

public final class p0_2 implements Runnable {
    private final ComponentHolder holder;
    private final int kind;

    public p0_2(ComponentHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        r0_2 parent = (r0_2) holder.secondary;
        if (kind == 0) {
            parent.activeTransport = holder.primary;
        } else if (parent.activeTransport == holder.primary) {
            parent.activeTransport = null;
        }
    }
}
