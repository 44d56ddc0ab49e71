/*
 * Shows whether the screen-count prompt is on and the stored screen layout. The checkbox click
 * goes to an ActionClickListener of kind 1. Back and the layout button use
 * MultiScreenClickListener kinds 0 and 1, and reloadScreens re-reads the stored count.
 */
package lantevik.welmetro.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import app.ui.listener.ActionClickListener;
import app.ui.listener.MultiScreenClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Multi-screen settings: whether to ask for the number of screens (is_screen) and the stored
 * number (screen_data).
 */
public class SettingMultiScreenActivity extends BaseActivity {

    /**
     * Passed to nothing here. It is public for the click listeners that receive this activity.
     */
    public SettingsStore prefs;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_multi_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SettingsStore(this);
        CheckBox screenCheck = findViewById(R.id.cb_multi_screen);
        // Defaults to unchecked when is_screen has never been stored.
        screenCheck.setChecked(getSharedPreferences("welmetro_sph", MODE_PRIVATE).getBoolean("is_screen", false));
        // The checkbox itself is passed along, so the listener can read its new state.
        screenCheck.setOnClickListener(new ActionClickListener(this, 1, screenCheck));
        findViewById(R.id.btn_back).setOnClickListener(new MultiScreenClickListener(this, 0));
        findViewById(R.id.card_view_save).setOnClickListener(new MultiScreenClickListener(this, 1));
        reloadScreens();
    }

    /** Shows the stored layout on the button that opens the layout chooser. */
    public void reloadScreens() {
        // With nothing stored, the layout shows 4.
        SharedPreferences sp = getSharedPreferences("welmetro_sph", MODE_PRIVATE);
        ((Button) findViewById(R.id.card_view_save)).setText(getString(R.string.screen_layout) + ": " + sp.getInt("screen_data", 4));
    }
}
