/*
 * Stores a chosen limit in the activity's shared preferences and then calls refreshLimits on the
 * activity. Kind 0 writes movie_limit, and every other kind writes live_limit.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import lantevik.welmetro.activity.setting.SettingGeneralActivity;

/**
 * @noinspection ALL
 */
public final class LimitSaver {

    public final SettingGeneralActivity activity;
    public final int kind;

    public LimitSaver(SettingGeneralActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * apply() updates the in-memory preferences immediately and writes to disk in the background,
     * so the new value is set before refreshLimits runs.
     */
    public void saveLimit(int value) {
        switch (kind) {
            case 0:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.sharedPref.editor;
                editor.putInt("movie_limit", value);
                editor.apply();
                activity.refreshLimits();
                break;
            default:
                SharedPreferences.Editor editor1 = (SharedPreferences.Editor) activity.sharedPref.editor;
                editor1.putInt("live_limit", value);
                editor1.apply();
                activity.refreshLimits();
                break;
        }
    }

}
