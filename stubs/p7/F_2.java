// Stand-in for gRPC's ConnectionClientTransport.
package p7;

public interface F_2 extends o0_2, o7.B_2 {
}
