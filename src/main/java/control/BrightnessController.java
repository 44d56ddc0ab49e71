package control;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Changes the brightness of the player window only; the system setting stays as it is.
 */
public final class BrightnessController {
    private final Activity activity;

    public BrightnessController(Activity activity) {
        this.activity = activity;
    }

    // delta is a share of full brightness; the window starts from the system level.
    public void change(float delta) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float current = params.screenBrightness >= 0 ? params.screenBrightness
                : Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
        params.screenBrightness = Math.max(0.01f, Math.min(1f, current + delta));
        activity.getWindow().setAttributes(params);
    }
}
