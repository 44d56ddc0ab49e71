// Stand-in for GMS's telemetry logging client: hands out the service proxy it is bound to.
package p3;

public final class c_2 implements l3.b_2 {
    private final a_2 service;

    public c_2(a_2 service) {
        this.service = service;
    }

    public Object u() {
        return service;
    }
}
