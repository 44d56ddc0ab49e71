// Stand-in for an R8-merged lambda that captured the telemetry data to send.
package n;

public final class d_2 {
    public final Object y;

    public d_2(Object y) {
        this.y = y;
    }
}
