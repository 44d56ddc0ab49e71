/*
 * Answers a button press in a launcher dialog. A listener built with mode 0 lets the launcher
 * carry on through continueLaunch, and any other mode closes the launcher activity.
 */
package app.listeners;

import android.content.DialogInterface;

import lantevik.welmetro.activity.LauncherActivity;

public final class LauncherDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final LauncherActivity activity;
    public final int mode;

    public LauncherDialogClickListener(LauncherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                LauncherActivity launcherActivity = this.activity;
                launcherActivity.continueLaunch();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
