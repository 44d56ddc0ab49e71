package app.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemorySizeCalculator {
    public final Context context;
    public final ActivityManager activityManager;
    public final MultiDelegate displayInfo;

    /**
     * Starts at the pool multiplier; the constructor may lower it to 0.
     */
    public float scaleFactor = BITMAP_POOL_MULTIPLIER;
    /**
     * 4 below Android O, 1 from O onward.
     */
    public static final int BITMAP_POOL_MULTIPLIER = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Display metrics are held through a type-0 MultiDelegate.
        displayInfo = new MultiDelegate(0, context.getResources().getDisplayMetrics());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            /* On a low ram device running Android O or later, the bitmap pool factor is set to zero. */
            scaleFactor = 0;
        }
    }

}
