// Stand-in for gRPC's ManagedClientTransport.
package p7;

public interface o0_2 {
}
