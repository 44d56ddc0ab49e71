// Stand-in for AndroidX ContextCompat under its obfuscated name.
package G;

import android.content.Context;

import compat.ResourceColors;

public final class b_2 {

    private b_2() {
    }

    public static int a(Context context, int colorRes) {
        return ResourceColors.getColor(context, colorRes);
    }
}
