// Stand-in for a Datatransport scheduler that the Repository is built from.
package store;

public final class Scheduler {
}
