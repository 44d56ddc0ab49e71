package picker;

import android.app.AlertDialog;
import android.content.Context;

import app.ui.listener.LimitSaver;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * The limit picker of the general settings: offers the limits and hands the chosen one to the
 * saver. With a type ("movie", "live") the saved "<type>_limit" is preselected.
 */
public final class DataSourceFactoryWrapper {

    public DataSourceFactoryWrapper(Context context, String type, LimitSaver saver) {
        int[] limits = context.getResources().getIntArray(R.array.limit_values);
        int current = type == null ? -1 : new SettingsStore(context).sharedPreferences.getInt(type + "_limit", 20);
        int checked = -1;
        String[] labels = new String[limits.length];
        for (int i = 0; i < limits.length; i++) {
            labels[i] = String.valueOf(limits[i]);
            if (limits[i] == current) checked = i;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.limit_title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    saver.saveLimit(limits[which]);
                })
                .show();
    }

    public DataSourceFactoryWrapper(Context context, LimitSaver saver) {
        this(context, null, saver);
    }
}
