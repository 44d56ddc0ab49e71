// Stand-in for gRPC's InternalSubchannel: its logger, task context, socket table, in-use state
// and the transport it uses.
package channel;

import rpcstatus.CallStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InternalSubchannel {
    public final ChannelLogger channelLogger = new ChannelLogger();
    public final SynchronizationContext syncContext = new SynchronizationContext();
    public final Channelz channelz = new Channelz();
    public final InUseAggregator inUseState = new InUseAggregator();
    public Object activeTransport;
    public CallStatus shutdownStatus;

    // The code, then the description in parentheses when there is one.
    public static Object printShortStatus(CallStatus status) {
        return status.description == null ? status.code : status.code + "(" + status.description + ")";
    }

    public static final class Channelz {
        public final Map<Long, InternalWithLogId> clientSockets = new ConcurrentHashMap<>();
    }
}
