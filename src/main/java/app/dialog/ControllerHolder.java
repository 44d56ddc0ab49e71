package app.dialog;

import android.app.Activity;

/**
 * A player's list dialog: the screen it opens on, the callback that plays the chosen row, and
 * the dialog while it is shown.
 */
public final class ControllerHolder {
    public final Object activity;
    public final Object callback;
    public Object dialog;

    // kind is the dialog's role at its construction site; nothing here depends on it.
    public ControllerHolder(Activity activity, Object callback, int kind) {
        this.activity = activity;
        this.callback = callback;
    }
}
