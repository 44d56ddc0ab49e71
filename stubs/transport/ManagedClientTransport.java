// Stand-in for gRPC's ManagedClientTransport.
package transport;

import rpcstatus.CallStatus;

/**
 * Unlike gRPC's interface, this one declares no start or shutdown methods.
 */
public interface ManagedClientTransport {

    interface Listener {
        void transportReady();

        void transportTerminated();

        void transportShutdown(CallStatus status);

        void transportInUse(boolean inUse);
    }
}
