// Stand-in for media3's Assertions.checkState.
package androidx.media3.common.util;

public class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
