// Stand-in for gRPC's InternalSubchannel: its logger, task context, socket table, in-use state
// and the transport it uses.
package p7;

import channel.InUseAggregator;
import rpcstatus.CallStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class r0_2 {
    public final o7.e_2 j = new o7.e_2();
    public final o7.s0_2 k = new o7.s0_2();
    public final Sockets h = new Sockets();
    public final InUseAggregator inUseState = new InUseAggregator();
    public Object activeTransport;
    public CallStatus shutdownStatus;

    // The code, then the description in parentheses when there is one.
    public static Object j(CallStatus status) {
        return status.description == null ? status.code : status.code + "(" + status.description + ")";
    }

    public static final class Sockets {
        public final Map<Long, o7.B_2> c = new ConcurrentHashMap<>();
    }
}
