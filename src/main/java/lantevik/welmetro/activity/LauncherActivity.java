/*
 * Entry screen. When a network is available it goes straight on to continueLaunch. Otherwise it
 * shows a dialog that cannot be dismissed, whose buttons and keys are handled by the launcher
 * listener classes. continueLaunch opens the main screen for a ready settings store with autologin
 * set, and otherwise opens SelectPlayerActivity.
 */
package lantevik.welmetro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.listeners.LauncherDialogClickListener;
import app.listeners.LauncherKeyListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;
import util.AppUtils;

/**
 * First screen. Without a network it asks whether to go on; otherwise it goes straight on.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(this)) {
            continueLaunch();
            return;
        }
        String yes = getString(R.string.yes);
        // Because setCancelable(false) is set, back and outside taps cannot close this dialog;
        // only the buttons or the key listener, which gets the "yes" text, move on.
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_no_internet)
                .setMessage(R.string.continue_offline)
                .setCancelable(false)
                .setPositiveButton(yes, new LauncherDialogClickListener(this, 0))
                .setNegativeButton(R.string.exit, new LauncherDialogClickListener(this, 1))
                .setOnKeyListener(new LauncherKeyListener(this, yes))
                .show();
    }

    /** A login that asked to be kept opens the main screen; otherwise the login choice. */
    public void continueLaunch() {
        SettingsStore settings = new SettingsStore(this);
        // Both checks must pass. A missing "autologin" key reads as false, which sends the user to
        // the login choice.
        if (settings.isReady() && settings.sharedPreferences.getBoolean("autologin", false)) {
            AppUtils.openMainScreen(this);
            return;
        }
        // Only this branch finishes the launcher, after starting SelectPlayerActivity, so back
        // does not return here.
        startActivity(new Intent(this, SelectPlayerActivity.class));
        finish();
    }
}
