// Stand-in for Guava's Preconditions; null checks go to the app's own Preconditions.
package checks;

import app.core.util.Preconditions;

public final class Checks {
    public static void notNull(Object reference) {
        Preconditions.checkNotNull(reference, null);
    }

    public static void notNull(Object reference, String message) {
        Preconditions.checkNotNull(reference, message);
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
