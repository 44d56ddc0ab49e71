// Stand-in for a GMS measurement host service that callers only fetch and check.
package app.measurement;

public final class Coordinator {
}
