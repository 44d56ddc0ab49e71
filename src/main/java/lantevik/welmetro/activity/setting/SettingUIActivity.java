/*
 * Shows the UI settings screen: seven check boxes loaded from the welmetro_sph preferences and
 * handed to the save listener, plus theme buttons whose listeners call back into changeTheme. The
 * theme page lives in ThemeEngine. onCreate reads it and paint colours the screen's root view,
 * while changeTheme stores a new page before repainting, so the saved page and the painted one
 * agree.
 */
package lantevik.welmetro.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.nemosofts.theme.ThemeEngine;

import app.ui.listener.UiSaveClickListener;
import app.ui.listener.UiThemeClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Which buttons and effects the screens show, and the colour theme.
 */
public class SettingUIActivity extends BaseActivity {

    // Background of each theme page.
    private static final int[] THEME_COLOURS = {R.color.theme_background, R.color.theme1_background,
            R.color.theme2_background, R.color.theme3_background};

    public SettingsStore sharedPref;
    public ThemeEngine themePref;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SettingsStore(this);
        themePref = new ThemeEngine(this);
        SharedPreferences sp = getSharedPreferences("welmetro_sph", MODE_PRIVATE);
        // Each box is checked from its own key before the listener gets it, so the save listener
        // starts from the stored values; the seven boxes are passed in this fixed order.
        findViewById(R.id.btn_save).setOnClickListener(new UiSaveClickListener(this,
                box(sp, R.id.cb_card_title, "ui_card_title"), box(sp, R.id.cb_download, "ui_download"),
                box(sp, R.id.cb_cast, "ui_cast"), box(sp, R.id.cb_shimmer_home, "shimmer_home"),
                box(sp, R.id.cb_shimmer_details, "shimmer_details"), box(sp, R.id.cb_subtitle, "ui_player_subtitle"),
                box(sp, R.id.cb_vr, "ui_player_vr")));
        findViewById(R.id.btn_back).setOnClickListener(new UiThemeClickListener(this, 0));
        // UiThemeClickListener kinds 1, 4, 2, 3 choose pages 0, 1, 2, 3.
        findViewById(R.id.btn_theme_classic).setOnClickListener(new UiThemeClickListener(this, 1));
        findViewById(R.id.btn_theme_blue).setOnClickListener(new UiThemeClickListener(this, 4));
        findViewById(R.id.btn_theme_green).setOnClickListener(new UiThemeClickListener(this, 2));
        findViewById(R.id.btn_theme_brown).setOnClickListener(new UiThemeClickListener(this, 3));
        int page = themePref.getThemePage();
        // Page 0 counts as uncoloured and paints theme_background; pages 1 to 3 take their colour
        // from THEME_COLOURS, whose indexes 0 to 3 bound the valid pages.
        paint(page != 0, page);
    }

    private CheckBox box(SharedPreferences sp, int id, String key) {
        CheckBox box = findViewById(id);
        // A key that was never saved reads as true, so every option starts out checked.
        box.setChecked(sp.getBoolean(key, true));
        return box;
    }

    /** Stores the theme page and repaints this screen; page 0 is the plain theme. */
    public void changeTheme(boolean coloured, int page) {
        themePref.setThemePage(page);
        paint(coloured, page);
    }

    private void paint(boolean coloured, int page) {
        ViewGroup content = findViewById(android.R.id.content);
        content.getChildAt(0).setBackgroundResource(coloured ? THEME_COLOURS[page] : R.color.theme_background);
    }
}
