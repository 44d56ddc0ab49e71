/*
 * Handles key presses in a launcher dialog and acts only on events whose action code is 0. Back
 * closes the launcher. Center or Enter either continues the launch or closes it, depending on the
 * button label this listener was built with.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.LauncherActivity;

public final class LauncherKeyListener implements DialogInterface.OnKeyListener {

    public final LauncherActivity activity;
    public final String buttonText;

    public LauncherKeyListener(LauncherActivity launcherActivity, String buttonText) {
        this.activity = launcherActivity;
        this.buttonText = buttonText;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        LauncherActivity launcherActivity = this.activity;
        if (keyEvent.getAction() == 0) {
            if (i == KeyEvent.KEYCODE_BACK) {
                activity.finish();
            } else if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                String yes = launcherActivity.getString(R.string.yes);
                // The launch continues only when buttonText equals the localized yes string, so
                // one listener class can serve both buttons. Any other label closes the activity.
                if (buttonText.equals(yes)) {
                    launcherActivity.continueLaunch();
                }else {
                    activity.finish();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the dialog still runs its own key
        // handling.
        return false;
    }
}
