// Stand-in for a Datatransport settings part that the Repository is built from.
package store;

public final class Settings {
}
