/*
 * Wires the home buttons to their screens. For the "one_ui" and "stream" login types it also runs
 * a three-step catalogue sync whose progress is written line by line into tv_sync_status. The sync
 * is a chain: each CatalogSyncTask reports through onLoadStart and onCategoryResult, and
 * onCategoryResult starts the next task with the advanced syncMode until all three steps are done.
 */
package lantevik.welmetro.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.CategoryCallback;
import app.state.AppState;
import app.tasks.CatalogSyncTask;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;
import lantevik.welmetro.activity.PlaylistMovieActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.setting.SettingFormatActivity;
import lantevik.welmetro.activity.setting.SettingGeneralActivity;
import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;
import lantevik.welmetro.activity.setting.SettingUIActivity;
import storage.SettingsStore;

/**
 * Home after a login: live TV and movies of the account, and the app's other screens. An
 * Xtream/XUI account also gets series (the movie screen with extra "series") and radio, and first
 * syncs its catalogue (live, then movies, then series) into the welmetro_json cache.
 */
public class PlaylistActivity extends BaseActivity implements CategoryCallback {

    /**
     * Indexed by syncMode: 0 live, 1 movies, 2 series. SYNC_SIZES holds the cached count key for
     * the same step at the same index, so both arrays keep one order.
     */
    private static final int[] SYNC_LABELS = {R.string.live_tv, R.string.movies, R.string.series};
    private static final String[] SYNC_SIZES = {"live_size_all", "movie_size_all", "series_size_all"};

    /**
     * Current sync step; it starts at 0 on every new instance, matching the first task that
     * onCreate starts.
     */
    private int syncMode;
    private TextView syncStatus;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syncStatus = findViewById(R.id.tv_sync_status);
        findViewById(R.id.btn_live).setOnClickListener(v -> startActivity(new Intent(this, PlaylistLiveTvActivity.class)));
        findViewById(R.id.btn_movies).setOnClickListener(v -> startActivity(new Intent(this, PlaylistMovieActivity.class)));
        findViewById(R.id.btn_series).setOnClickListener(v -> startActivity(new Intent(this, PlaylistMovieActivity.class).putExtra("series", true)));
        findViewById(R.id.btn_radio).setOnClickListener(v -> startActivity(new Intent(this, RadioActivity.class)));
        int[] buttons = {R.id.btn_multi_screen, R.id.btn_notifications, R.id.btn_speed_test, R.id.btn_setting_ui,
                R.id.btn_setting_general, R.id.btn_setting_format, R.id.btn_setting_multi_screen};
        Class<?>[] screens = {MultipleScreenActivity.class, NotificationsActivity.class, NetworkSpeedActivity.class,
                SettingUIActivity.class, SettingGeneralActivity.class, SettingFormatActivity.class, SettingMultiScreenActivity.class};
        // buttons and screens are parallel arrays, with pair i opening screen i; screen is copied
        // into a local on each pass so each lambda captures its own class.
        for (int i = 0; i < buttons.length; i++) {
            Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(v -> startActivity(new Intent(this, screen)));
        }
        String loginType = new SettingsStore(this).getPlayerType();
        // Other login types keep series and radio as the layout sets them and skip the sync.
        if (loginType.equals("one_ui") || loginType.equals("stream")) {
            findViewById(R.id.btn_series).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_radio).setVisibility(View.VISIBLE);
            showLoading("shimmer_home", true);
            new CatalogSyncTask(this, this, 0).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved UI settings show once the home is made again.
        if (AppState.isUiUpdated) {
            // The flag is cleared before recreate so the new instance does not recreate again in
            // its own onResume.
            AppState.isUiUpdated = false;
            recreate();
        }
    }

    @Override
    public void onLoadStart() {
        // Begins the current step's status line with its label and the loading text;
        // onCategoryResult ends the same line.
        syncStatus.append(getString(SYNC_LABELS[syncMode]) + ": " + getString(R.string.loading));
    }

    @Override
    public void onCategoryResult(String result, String message) {
        // "1" gives the stored count, "3" the server's reason for an empty list.
        String line = result.equals("1")
                ? String.valueOf(getSharedPreferences("welmetro_json", MODE_PRIVATE).getInt(SYNC_SIZES[syncMode], 0))
                : result.equals("3") ? message : getString(R.string.uh_oh);
        syncStatus.append(" " + line + "\n");
        // After the first result syncMode becomes 1 and the movie sync starts; after the third it
        // becomes 3, equal to the array length, and the shimmer is hidden instead.
        if (++syncMode < SYNC_LABELS.length) {
            new CatalogSyncTask(this, this, syncMode).execute();
        } else {
            showLoading("shimmer_home", false);
        }
    }
}
