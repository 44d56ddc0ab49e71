/*
 * Checks the radio button at the stored "live_format" index and keeps formatIndex in step with
 * later picks. Nothing is written until save, where an ActionClickListener of kind 0 gets a
 * SettingsStore.
 */
package lantevik.welmetro.activity.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.listener.ActionClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Live stream format: 0 the server's default, 1 ts, 2 m3u8, in the order of the radio buttons.
 */
public class SettingFormatActivity extends BaseActivity {

    /**
     * Index of the checked child in the radio group, not a view id.
     */
    public int formatIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_format;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing stored, this defaults to 0, the first button.
        formatIndex = getSharedPreferences("welmetro_sph", MODE_PRIVATE).getInt("live_format", 0);
        RadioGroup group = findViewById(R.id.rg_format);
        ((RadioButton) group.getChildAt(formatIndex)).setChecked(true);
        // Turns the checked view id back into its position, so checking the third button sets 2.
        group.setOnCheckedChangeListener((g, id) -> formatIndex = g.indexOfChild(g.findViewById(id)));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(new ActionClickListener(this, 0, new SettingsStore(this)));
    }
}
