// Stand-in for gRPC's OkHttp client stream: its method, transport state and how it was cancelled.
package transport;

import diagnostics.InsightBuilder;
import rpcstatus.CallStatus;

public class ClientStream {
    public final Descriptor descriptor;
    public boolean useGet;
    public final TransportState transportState = new TransportState();
    public CallStatus cancelStatus;

    public ClientStream(String fullMethodName) {
        descriptor = new Descriptor(fullMethodName);
    }

    public void appendInsight(InsightBuilder insight) {
        insight.appendKeyValue("method", descriptor.fullMethodName);
    }

    // The first cancel wins; later ones find the stream already closed.
    public void cancel(CallStatus status) {
        if (cancelStatus == null) {
            cancelStatus = status;
        }
    }

    public static final class Descriptor {
        public final String fullMethodName;

        Descriptor(String fullMethodName) {
            this.fullMethodName = fullMethodName;
        }
    }
}
