/*
 * Handles clicks on the general settings screen. Kind 0 closes the activity; kinds 1, 2 and any
 * other value each open a DataSourceFactoryWrapper picker for "movie", "live" or the default
 * source. Each picker gets a LimitSaver that stores the chosen value.
 */
package app.ui.listener;

import picker.DataSourceFactoryWrapper;

import android.view.View;

import lantevik.welmetro.activity.setting.SettingGeneralActivity;

/**
 * @noinspection ALL
 */
public final class GeneralSettingClickListener implements View.OnClickListener {

    public final SettingGeneralActivity activity;
    public final int kind;

    public GeneralSettingClickListener(SettingGeneralActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                new DataSourceFactoryWrapper(activity, "movie", new LimitSaver(activity, 0));
                break;
            case 2:
                // LimitSaver kind 2 falls into its default branch, so this picker saves
                // live_limit.
                new DataSourceFactoryWrapper(activity, "live", new LimitSaver(activity, 2));
                break;
            default: {
                // LimitSaver kind 1 also reaches its default branch, so the value from this picker
                // is stored as live_limit too.
                new DataSourceFactoryWrapper(activity, new LimitSaver(activity, 1));
                break;
            }
        }
    }

}
