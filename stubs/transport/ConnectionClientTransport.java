// Stand-in for gRPC's ConnectionClientTransport.
package transport;

import channel.InternalWithLogId;

public interface ConnectionClientTransport extends ManagedClientTransport, InternalWithLogId {
}
