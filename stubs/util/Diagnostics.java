// Stand-in for media3's Assertions.checkArgument and Log.e.
package util;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void logError(String tag, String message, Exception error) {
        Log.e(tag, message, error);
    }
}
