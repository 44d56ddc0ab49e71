// Stand-in for gRPC's CallTracer: started, succeeded and failed call counts and the time source.
package metrics;

import channel.DefaultSettings;

import java.util.concurrent.atomic.AtomicLong;

public final class Recorder {
    public AtomicLong firstCounter;
    public AtomicLong secondCounter;
    public AtomicLong thirdCounter;
    public DefaultSettings settings;
}
