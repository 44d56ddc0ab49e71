/*
 * Builds two alert dialogs on demand: a yes/cancel confirmation that runs a LongPressAction only
 * on yes, and a list chooser that hands a screen count to a ScreenChoiceListener.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.ui.adapter.LongPressAction;
import callbacks.ScreenChoiceListener;
import lantevik.welmetro.R;

public final class DialogHelper {

    /**
     * Private, so the helpers are only used statically.
     */
    private DialogHelper() {
    }

    // Asks before a long-pressed row is deleted.
    public static void show(Context context, LongPressAction action) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_title)
                .setMessage(R.string.delete_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> action.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // The multi-screen layout chooser: the n-th entry saves n + 1 screens.
    public static void show(Activity activity, ScreenChoiceListener listener) {
        // The saved count comes straight from the tapped position in R.array.screen_layouts, so
        // reordering that array changes what each entry saves.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.screen_layout)
                .setItems(R.array.screen_layouts, (dialog, which) -> listener.saveScreenData(which + 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
