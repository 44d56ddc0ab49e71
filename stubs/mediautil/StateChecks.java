// Stand-in for media3's Assertions.checkState.
package mediautil;

public class StateChecks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
