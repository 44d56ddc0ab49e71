// Stand-in for gRPC's ManagedChannelImpl: shutdown flags, resolver state and in-use tracking.
package channel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelImpl {
    public final AtomicBoolean shutdown = new AtomicBoolean();
    public boolean terminating;
    public boolean terminated;
    public boolean resolverShutdown;
    public final InUseAggregator inUseTracker = new InUseAggregator();
    public Object delayedTransport;

    // An active channel restarts its resolver, so it stays up; otherwise it is shut down.
    public void shutdownResolver(boolean channelIsActive) {
        resolverShutdown = !channelIsActive;
    }

    public static void maybeTerminate(ChannelImpl channel) {
        if (!channel.terminated && channel.shutdown.get() && channel.terminating) {
            channel.terminated = true;
        }
    }
}
