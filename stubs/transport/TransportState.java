// Stand-in for gRPC's OkHttp stream TransportState: the request headers and path written under lock.
package transport;

import rpc.Headers;

public final class TransportState {
    public final Object lock = new Object();
    public Headers requestHeaders;
    public String path;

    public static void writeHeaders(TransportState state, Headers headers, String path) {
        state.requestHeaders = headers;
        state.path = path;
    }
}
