/*
 * Drives the UI, general and format settings screens under Robolectric, checks what each save
 * writes to the welmetro_sph preferences, then starts the screens that read those values to see
 * the effect. Shared helpers do the common steps: saveAndWait clicks save and lets the 500 ms
 * close run, playLive rebuilds the static AppState.channels list before opening the live player,
 * and pickLimit answers a limit dialog. Tests that reach the server call Panel.signIn first, and
 * saved preferences and the channel list carry from step to step within a test.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import androidx.nemosofts.theme.ThemeEngine;

import app.database.EpisodeSeekProvider;
import app.model.ChannelItem;
import app.state.AppState;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.setting.SettingFormatActivity;
import lantevik.welmetro.activity.setting.SettingGeneralActivity;
import lantevik.welmetro.activity.setting.SettingUIActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The UI, general (limits) and format settings, read by the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE; the name must match the file the settings screens write, or
     * every read below returns its default.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("welmetro_sph", 0);
    }

    /** Saving shows the loader instead of the settings and closes the screen 500 ms later. */
    private static void saveAndWait(Activity screen) {
        screen.findViewById(R.id.btn_save).performClick();
        // These visibility checks must come before idleFor, because they hold only until the
        // delayed close runs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pd_loader).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_setting).getVisibility());
        // idleFor moves the main looper's clock forward by exactly the 500 ms delay, so the posted
        // close has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }

    /** The live player on channel index of AppState.channels, as the live list starts it. */
    private static PlayerLiveActivity playLive(int channels, int index) {
        // Cleared first because AppState.channels is static and would otherwise keep the entries
        // of an earlier test.
        AppState.channels.clear();
        // Ids count up from 101, so channels = 3 gives ids 101, 102 and 103, named Channel 101 to
        // Channel 103.
        for (int id = 101; id < 101 + channels; id++) AppState.channels.add(new ChannelItem("" + id, "Channel " + id, "", "1"));
        // Picks the channel the player opens first: index 1 of three channels is id 102.
        AppState.currentIndex = index;
        return Robolectric.buildActivity(PlayerLiveActivity.class).setup().get();
    }

    @Test
    public void uiTogglesHideThePlayerButtonsAndThemeButtonsSetThePage() {
        // All three toggles clicked below start checked, so one click each turns them off, as the
        // false reads after the save show.
        SettingUIActivity screen = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        screen.findViewById(R.id.cb_subtitle).performClick();
        screen.findViewById(R.id.cb_vr).performClick();
        screen.findViewById(R.id.cb_cast).performClick();
        saveAndWait(screen);
        assertEquals(false, prefs().getBoolean("ui_player_subtitle", true));
        assertEquals(false, prefs().getBoolean("ui_player_vr", true));
        assertEquals(false, prefs().getBoolean("ui_cast", true));
        // The untouched toggles are read with the opposite default, so these checks prove the save
        // wrote true rather than leaving the key unset.
        assertEquals(true, prefs().getBoolean("ui_card_title", false));
        assertEquals(true, prefs().getBoolean("shimmer_home", false));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerSingleURLActivity.class)
                .putExtra("channel_title", "News").putExtra("channel_url", Panel.url() + "alice/secret1/101.ts");
        // The player is started only after the save, so it builds its controls from the new flags
        // and both buttons are GONE.
        Activity player = Robolectric.buildActivity(PlayerSingleURLActivity.class, intent).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.exo_subtitle).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.exo_vr).getVisibility());

        // Theme buttons act at once, without the save button: green sets page 2 with the
        // theme2_background colour, classic sets page 0.
        screen.findViewById(R.id.btn_theme_green).performClick();
        assertEquals(2, new ThemeEngine(screen).getThemePage());
        // Child 0 of android.R.id.content is the activity's own root view, which carries the theme
        // background.
        View page = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getColor(R.color.theme2_background), ((ColorDrawable) page.getBackground()).getColor());
        screen.findViewById(R.id.btn_theme_classic).performClick();
        assertEquals(0, new ThemeEngine(screen).getThemePage());
    }

    /**
     * An INVISIBLE view fails either check, since only VISIBLE and GONE are accepted.
     */
    private static void assertLoading(Activity screen, int shown, int hidden) {
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
    }

    @Test
    public void loadingPlaceholdersFollowTheirTogglesOnceTheHomeIsBack() throws Exception {
        Panel.signIn("Home", "alice", "secret1");
        ActivityController<PlaylistActivity> home = Robolectric.buildActivity(PlaylistActivity.class).setup();
        Panel.waitFor(() -> home.get().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // With default settings the loaded home screen has its shimmer hidden.
        assertEquals(View.GONE, home.get().findViewById(R.id.shimmer_view).getVisibility());
        // A server that never answers keeps the screens loading.
        try (ServerSocket silent = new ServerSocket(0)) {
            // apply() updates the in-memory preferences at once, so the screens built next already
            // use this URL.
            prefs().edit().putString("server_url", "http://127.0.0.1:" + silent.getLocalPort() + "/").apply();
            Intent movie = new Intent(RuntimeEnvironment.getApplication(), DetailsMovieActivity.class).putExtra("stream_id", "203");
            // Before the toggles change, the details screen shows its shimmer while it waits.
            assertLoading(Robolectric.buildActivity(DetailsMovieActivity.class, movie).setup().get(), R.id.shimmer_view, R.id.ll_content);
            SettingUIActivity screen = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
            screen.findViewById(R.id.cb_shimmer_home).performClick();
            screen.findViewById(R.id.cb_shimmer_details).performClick();
            saveAndWait(screen);
            PlaylistActivity before = home.get();
            home.pause().resume();
            // idle runs the work that resume posted to the main looper before the activity
            // instance is compared.
            shadowOf(Looper.getMainLooper()).idle();
            // A new instance proves the home screen was rebuilt after the settings changed, so it
            // now shows the progress bar instead of the shimmer.
            assertNotSame(before, home.get());
            assertLoading(home.get(), R.id.pb_loading, R.id.shimmer_view);
            assertLoading(Robolectric.buildActivity(DetailsMovieActivity.class, movie).setup().get(), R.id.pb_loading, R.id.shimmer_view);
        }
    }

    private static void pickLimit(SettingGeneralActivity screen, int row, int item) {
        screen.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog opens with item 1 checked, so clicking item 0 is a real change; item 0 stands
        // for 10, as the reads below show.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void limitsPickedInTheGeneralSettingsCapTheRecentLists() {
        SettingGeneralActivity screen = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        pickLimit(screen, R.id.tv_live_limit, 0);
        pickLimit(screen, R.id.tv_movie_limit, 0);
        // Reading with default 0 proves the key was written.
        assertEquals(10, prefs().getInt("live_limit", 0));
        assertEquals(10, prefs().getInt("movie_limit", 0));
        assertEquals(screen.getString(R.string.live_limit) + ": 10",
                ((TextView) screen.findViewById(R.id.tv_live_limit)).getText().toString());

        Panel.signIn("Home", "alice", "secret1");
        // Twelve channels from 101; with eleven next presses the player goes 101 to 112, twelve
        // channels in all, and the recent list keeps only the newest 10 with Channel 112 first.
        PlayerLiveActivity live = playLive(12, 0);
        for (int i = 0; i < 11; i++) live.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        EpisodeSeekProvider db = new EpisodeSeekProvider(screen);
        assertEquals(10, db.loadList("recent_live", false).size());
        assertEquals("Channel 112", db.loadList("recent_live", false).get(0).name);

        Intent intent = new Intent(screen, DetailsMovieActivity.class).putExtra("stream_id", "201").putExtra("stream_name", "Silent River");
        DetailsMovieActivity details = Robolectric.buildActivity(DetailsMovieActivity.class, intent).setup().get();
        // Waits until the details response has filled castList before play is pressed.
        Panel.waitFor(() -> !details.castList.isEmpty());
        details.findViewById(R.id.btn_play).performClick();
        assertEquals("Silent River", db.loadList("recent_movie", false).get(0).name);
    }

    @Test
    public void formatChosenOnTheFormatScreenPicksTheLiveStreamFile() {
        Panel.signIn("Home", "alice", "secret1");
        SettingFormatActivity screen = Robolectric.buildActivity(SettingFormatActivity.class).setup().get();
        // The format screen starts on index 2; the ts button then saves format 1.
        assertEquals(2, screen.formatIndex);
        screen.findViewById(R.id.rb_format_ts).performClick();
        saveAndWait(screen);
        assertEquals(1, prefs().getInt("live_format", 0));
        playLive(3, 1);
        // With format 1 the live URL ends in .ts; playLive(3, 1) opens channel 102 under the
        // signed-in account's user and password segments.
        assertTrue(PlayerLiveActivity.player.getCurrentMediaItem().localConfig.uri.toString().endsWith("/alice/secret1/102.ts"));
    }
}
