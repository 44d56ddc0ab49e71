/*
 * Turns a colour resource into a drawable and sets it as a dialog window's background.
 */
package app.window;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static void setWindowBackground(Dialog dialog, int colorRes) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(dialog.getContext().getColor(colorRes)));
    }
}
