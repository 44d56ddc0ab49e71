/*
 * Shows the stored movie and live list limits and opens a picker for each through
 * GeneralSettingClickListener. Kind 0 is back, 1 is the movie limit and 2 is the live limit.
 * refreshLimits re-reads preferences, so calling it again shows any newly stored value.
 */
package lantevik.welmetro.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.listener.GeneralSettingClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * How many movies and live channels a list shows; each row opens the picker for its limit.
 */
public class SettingGeneralActivity extends BaseActivity {

    public SettingsStore sharedPref;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_general;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SettingsStore(this);
        // One listener class covers all three rows, told apart by the kind number.
        findViewById(R.id.btn_back).setOnClickListener(new GeneralSettingClickListener(this, 0));
        findViewById(R.id.tv_movie_limit).setOnClickListener(new GeneralSettingClickListener(this, 1));
        findViewById(R.id.tv_live_limit).setOnClickListener(new GeneralSettingClickListener(this, 2));
        refreshLimits();
    }

    /**
     * Public and stateless. It reads both limits afresh on each call, and with nothing stored each
     * row shows its label followed by ": 20".
     */
    public void refreshLimits() {
        SharedPreferences prefs = getSharedPreferences("welmetro_sph", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_movie_limit)).setText(getString(R.string.movie_limit) + ": " + prefs.getInt("movie_limit", 20));
        ((TextView) findViewById(R.id.tv_live_limit)).setText(getString(R.string.live_limit) + ": " + prefs.getInt("live_limit", 20));
    }
}
