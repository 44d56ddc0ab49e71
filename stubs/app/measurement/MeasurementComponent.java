// Stand-in for GMS measurement's component base: a part of the host that logs through it.
package app.measurement;

public class MeasurementComponent {
    public final MeasurementHost host;

    public MeasurementComponent(MeasurementHost host) {
        this.host = host;
    }

    public MeasurementLog logger() {
        return host.log;
    }
}
