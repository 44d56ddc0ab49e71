// Stand-in for AndroidX ContextCompat's colour look-up.
package compat;

import android.content.Context;

public final class ResourceColors {

    private ResourceColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
