/*
 * Handles clicks on the multi-screen settings screen. Kind 0 runs the activity's back handling;
 * any other kind opens a dialog through DialogHelper with a MultiTypeHandler built from code 6 and
 * the activity.
 */
package app.ui.listener;

import android.view.View;

import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;

import app.media.glue.MultiTypeHandler;

import dialog.DialogHelper;

/**
 * @noinspection ALL
 */
public final class MultiScreenClickListener implements View.OnClickListener {

    public final SettingMultiScreenActivity activity;
    public final int kind;

    public MultiScreenClickListener(SettingMultiScreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // onBackPressed runs the activity's own back handling rather than just closing it
                // as finish() would.
                activity.onBackPressed();
                break;
            default: {
                DialogHelper.show(activity, new MultiTypeHandler(6, activity));
                break;
            }
        }
    }

}
