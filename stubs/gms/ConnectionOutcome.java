// Stand-in for GMS's ConnectionResult (callers only pass it along).
package gms;

public final class ConnectionOutcome {
}
