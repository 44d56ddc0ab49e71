// Stand-in for the subchannel task that reports a transport as in use or idle.
package androidx.lifecycle;

import p7.o0_2;
import p7.r0_2;

public final class N_2 implements Runnable {
    private final r0_2 subchannel;
    private final o0_2 transport;
    private final boolean inUse;

    public N_2(r0_2 subchannel, o0_2 transport, boolean inUse) {
        this.subchannel = subchannel;
        this.transport = transport;
        this.inUse = inUse;
    }

    @Override
    public void run() {
        subchannel.inUseState.update(transport, inUse);
    }
}
