// Stand-in for GMS measurement's configuration object (callers only hold it).
package app.measurement;

public final class MeasurementConfig {
}
