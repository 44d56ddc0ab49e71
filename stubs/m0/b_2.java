// Stand-in for media3's Assertions and Log under an obfuscated name.
package m0;

import android.util.Log;

import androidx.media3.common.util.Assertions;

public final class b_2 {
    public static void m(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void H(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void s(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
