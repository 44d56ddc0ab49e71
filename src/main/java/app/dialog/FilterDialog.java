package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.interfaces.FilterListener;
import app.storage.PrefsStore;
import lantevik.welmetro.R;

/**
 * Lets the user order a playlist's list (type 1 live, 2 movies or, with extra "series", series) newest-first or as listed; a
 * change is saved and the screen loads its list again.
 */
public final class FilterDialog {

    public FilterDialog(Activity activity, int type, FilterListener listener) {
        PrefsStore prefs = new PrefsStore(activity);
        String key = type == 1 ? "live_order" : activity.getIntent().getBooleanExtra("series", false) ? "series_order" : "movie_order";
        int checked = prefs.sharedPrefs.getBoolean(key, false) ? 1 : 0;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sort_order)
                .setSingleChoiceItems(R.array.sort_orders, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (which != checked) {
                        prefs.editor.putBoolean(key, which == 1).apply();
                        listener.onRefresh();
                    }
                })
                .show();
    }
}
