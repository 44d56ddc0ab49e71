// Stand-in for the GMS measurement host's analytics part (callers only fetch it).
package analytics;

public final class Analytics {
}
