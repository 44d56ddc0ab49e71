/*
 * Handles the theme buttons on the UI settings screen. Kind 0 closes the activity; kinds 1, 2, 3
 * and any other value request theme pages 0, 2, 3 and 1 in that order. changeTheme is called only
 * when the stored page differs, so tapping the current theme does nothing. Page 0 is the only one
 * passed with false.
 */
package app.ui.listener;

import android.view.View;

import lantevik.welmetro.activity.setting.SettingUIActivity;

/**
 * @noinspection ALL
 */
public final class UiThemeClickListener implements View.OnClickListener {

    public final SettingUIActivity activity;
    public final int kind;

    public UiThemeClickListener(SettingUIActivity activity, int kind) {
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
                if(activity.themePref.getThemePage() != 0){
                    activity.changeTheme(false, 0);
                }
                break;
            case 2:
                if(activity.themePref.getThemePage() != 2){
                    activity.changeTheme(true, 2);
                }
                break;
            case 3:
                if(activity.themePref.getThemePage() != 3){
                    activity.changeTheme(true, 3);
                }
                break;
            // Any kind other than 0 to 3, such as 4, selects page 1.
            default: {
                if(activity.themePref.getThemePage() != 1) {
                    activity.changeTheme(true, 1);
                }
                break;
            }
        }
    }

}
