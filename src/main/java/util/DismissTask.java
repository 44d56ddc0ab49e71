package util;

import android.app.Activity;
import android.app.Dialog;

// Closes a dialog on the UI thread unless its screen is already going away.
public final class DismissTask implements Runnable {
    public final Dialog dialog;
    public final Activity activity;

    // kind is the role at the construction site (1, a dialog close).
    public DismissTask(Dialog dialog, Activity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && dialog.isShowing()) dialog.dismiss();
    }
}
