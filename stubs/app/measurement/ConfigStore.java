// Stand-in for a store of GMS measurement's service-side host (callers only fetch and check it).
package app.measurement;

public final class ConfigStore {
}
