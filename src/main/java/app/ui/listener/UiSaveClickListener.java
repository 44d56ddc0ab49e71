/*
 * Saves the UI settings screen's seven checkboxes as booleans in the activity's preferences when
 * clicked. The checkbox states are read at click time, not at construction. It then raises
 * AppState.isUiUpdated and posts DelayedAction code 9 to run 500 ms later. The loader replaces the
 * settings layout first, so the screen shows progress while the delayed action is pending.
 */
package app.ui.listener;

import app.media.DelayedAction;

import app.state.AppState;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.setting.SettingUIActivity;

/**
 * @noinspection ALL
 */
public final class UiSaveClickListener implements View.OnClickListener {

    public final SettingUIActivity activity;
    public final CheckBox castCheck;
    public final CheckBox cardTitleCheck;
    public final CheckBox downloadCheck;
    public final CheckBox homeShimmerCheck;
    public final CheckBox detailsShimmerCheck;
    public final CheckBox subtitleCheck;
    public final CheckBox vrCheck;

    /**
     * The parameter order (card title, download, cast, ...) differs from the field order, so
     * callers must pass the checkboxes in this parameter order or the values land under the wrong
     * keys.
     */
    public UiSaveClickListener(SettingUIActivity activity,
                               CheckBox cardTitleCheck,
                               CheckBox downloadCheck,
                               CheckBox castCheck,
                               CheckBox homeShimmerCheck,
                               CheckBox detailsShimmerCheck,
                               CheckBox subtitleCheck,
                               CheckBox vrCheck
    ) {
        this.activity = activity;
        this.cardTitleCheck = cardTitleCheck;
        this.downloadCheck = downloadCheck;
        this.castCheck = castCheck;
        this.homeShimmerCheck = homeShimmerCheck;
        this.detailsShimmerCheck = detailsShimmerCheck;
        this.subtitleCheck = subtitleCheck;
        this.vrCheck = vrCheck;
    }

    @Override
    public final void onClick(View view) {
        // The loader is shown in place of the settings before anything is saved.
        activity.findViewById(R.id.pd_loader).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.rl_setting).setVisibility(View.GONE);

        // Each of the three groups fetches the editor from the same sharedPref field and applies
        // its own keys, card title, download and cast here.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.sharedPref.editor;

        editor.putBoolean("ui_card_title", cardTitleCheck.isChecked());
        editor.putBoolean("ui_download", downloadCheck.isChecked());
        editor.putBoolean("ui_cast", castCheck.isChecked());

        editor.apply();

        // The shimmer settings for the home and details screens are written as a separate group.
        SharedPreferences.Editor editorShimmer = (SharedPreferences.Editor) activity.sharedPref.editor;
        editorShimmer.putBoolean("shimmer_home", homeShimmerCheck.isChecked());
        editorShimmer.putBoolean("shimmer_details", detailsShimmerCheck.isChecked());
        editorShimmer.apply();

        SharedPreferences.Editor editor3 = (SharedPreferences.Editor) activity.sharedPref.editor;

        // The player settings for subtitles and VR are the last group written.
        editor3.putBoolean("ui_player_subtitle", subtitleCheck.isChecked());
        editor3.putBoolean("ui_player_vr", vrCheck.isChecked());

        editor3.apply();

        // Raised only after all three apply() calls, so the preferences already hold the new
        // values when the flag is set.
        AppState.isUiUpdated = true;

        // Posted on this thread's looper; DelayedAction code 9 runs 500 ms after the loader
        // appears.
        new Handler().postDelayed(new DelayedAction(9, activity), 500);
    }

}
