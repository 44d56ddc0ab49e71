/*
 * Drives each player screen under Robolectric the way its launching screen does: either through an
 * intent with extras, or by filling the static AppState lists and currentIndex. Each test then
 * waits until the screen's static ExoPlayer field reports the ready state before it checks titles,
 * URIs, durations, key handling and saved positions. The helpers at the top build intents, send
 * key-down events, advance the paused main looper and block on Panel.waitFor conditions. Media
 * URLs are built under Panel.url(). Tests that read AppState fill it themselves first, since those
 * lists and the player fields are static and shared between screens.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.EpisodeSeekProvider;
import app.model.ChannelItem;
import app.model.EpisodeItem;
import app.model.LocalChannel;
import app.state.AppState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.epg.EPGOneActivity;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;
import lantevik.welmetro.activity.ui.LocalStorageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.media3.exoplayer.ExoPlayerImpl;

/** Each player started as its caller starts it, on the panel stand-in's media. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so
     * anything the screen builds in those callbacks, such as its player, exists when this returns.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent single(String title, String url) {
        return new Intent(app(), PlayerSingleURLActivity.class).putExtra("channel_title", title).putExtra("channel_url", url);
    }

    /**
     * Only onKeyDown is called: there is no key-up event and no dispatch through the view tree, so
     * the activity's own key handling is exercised directly.
     */
    static void key(Activity activity, int code) {
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Playback state 3 is Player.STATE_READY. The supplier is read again on every check because a
     * screen may put a new player in its static field, for example after a channel change. The
     * null test covers the time before the field is first set.
     */
    static void waitReady(Supplier<ExoPlayerImpl> player) {
        Panel.waitFor(() -> player.get() != null && player.get().getPlaybackState() == 3);
    }

    /**
     * Waits until the latest toast begins with "Failed : ". String.valueOf turns the null returned
     * when no toast exists yet into "null", so the check simply returns false instead of throwing.
     */
    static void waitFailed() {
        Panel.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed : "));
    }

    /**
     * Reads the URI of the item the player has loaded, so a test can check which stream URL the
     * screen built.
     */
    static String uri(ExoPlayerImpl player) {
        return player.getCurrentMediaItem().localConfig.uri.toString();
    }

    /**
     * Advances the main looper's clock by ms and runs the posted and delayed work that falls due
     * in that time, such as the player reaching its end after a seek.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The panel's first three News channels, as the live list hands them on, at index. */
    static void channels(int index) {
        // Cleared first so entries added by another test don't shift the indices used below.
        AppState.channels.clear();
        AppState.channels.add(new ChannelItem("101", "Metro News", "", "1"));
        AppState.channels.add(new ChannelItem("102", "World Report", "", "1"));
        AppState.channels.add(new ChannelItem("103", "City Live", "", "1"));
        // currentIndex is the channel the live screen opens with; for example, channels(1) opens
        // "World Report", whose id 102 becomes the stream path.
        AppState.currentIndex = index;
    }

    /**
     * Appends the path and ".mp4" to the Panel base URL; the movie and series players receive URLs
     * built this way.
     */
    static String media(String path) {
        return Panel.url() + path + ".mp4";
    }

    @Test
    public void singleUrlPlaysWithSeekPlayPauseVolumeBoostAndBack() {
        // The title comes from the channel_title extra and the media from channel_url; this item
        // is 600000 ms long.
        PlayerSingleURLActivity activity = start(PlayerSingleURLActivity.class, single("Silent River", media("movie/alice/secret1/201")));
        waitReady(() -> PlayerSingleURLActivity.player);
        ExoPlayerImpl player = PlayerSingleURLActivity.player;
        assertEquals("Silent River", activity.titleView.getText().toString());
        assertEquals(600000, player.getDuration());
        // Once the player is ready, the progress bar is hidden and the view keeps the screen on
        // while playing.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.playerView.getKeepScreenOn());

        // The DPAD seeks below are checked with the controller hidden.
        activity.playerView.hideController();
        player.seekTo(5000);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // From 5000 ms, one left press lands on 0, so the backward step is clamped at the start
        // instead of going negative.
        assertEquals(0, player.getCurrentPosition());
        player.seekTo(595000);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // From 595000 ms, one right press lands on 600000, the duration, so the forward step is
        // clamped at the end.
        assertEquals(600000, player.getCurrentPosition());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting one step below the stream maximum with the boost at zero means the first
        // VOLUME_UP press fills the system volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        PlayerSingleURLActivity.volumeStep = 0;
        TextView message = activity.playerView.findViewById(R.id.exo_error_message);
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        // The first press reaches max, so the label reads " " + max; two more presses read max +
        // 2, so each press past the stream maximum adds one to the static volumeStep boost.
        assertEquals(" " + max, message.getText().toString());
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(" " + (max + 2), message.getText().toString());
        key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        // From a boost of 2, one VOLUME_DOWN press leaves volumeStep at 1.
        assertEquals(1, PlayerSingleURLActivity.volumeStep);

        // PLAY_PAUSE toggles playback; pausing also clears keep-screen-on.
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.isPlaying());
        assertFalse(activity.playerView.getKeepScreenOn());
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void livePlaysThePickedChannelThenNextAndTheChannelList() {
        // Signing in supplies the account segments that appear in the live URL; channels(1) makes
        // channel 102 current, so the screen plays Panel.url() + account path + "102.m3u8".
        Panel.signIn("Alice", "alice", "secret1");
        channels(1);
        PlayerLiveActivity activity = start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        waitReady(() -> PlayerLiveActivity.player);
        assertEquals(Panel.url() + "alice/secret1/102.m3u8", uri(PlayerLiveActivity.player));
        assertEquals("World Report", activity.channelNameView.getText().toString());
        // The programme title arrives asynchronously, so the test waits for it before reading it.
        Panel.waitFor(() -> activity.epgTitleView.getText().length() > 0);
        assertEquals("World Report programme 1", activity.epgTitleView.getText().toString());
        // The next-programme view opens EPGOneActivity with the current channel's stream_id and
        // stream_name.
        activity.epgNextView.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(EPGOneActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("102", guide.getStringExtra("stream_id"));
        assertEquals("World Report", guide.getStringExtra("stream_name"));

        // The next button moves the index from 1 to 2, which is channel 103, "City Live".
        activity.findViewById(R.id.next_button).performClick();
        waitReady(() -> PlayerLiveActivity.player);
        assertEquals(Panel.url() + "alice/secret1/103.m3u8", uri(PlayerLiveActivity.player));
        assertEquals("City Live", activity.channelNameView.getText().toString());
        // MEDIA_NEXT on the last of the three channels wraps around to index 0, "Metro News".
        key(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Metro News", activity.channelNameView.getText().toString());

        // The preferences button opens a dialog that lists all three channels; tapping row 1 plays
        // channel 102 again.
        activity.findViewById(R.id.preferences_button).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        waitReady(() -> PlayerLiveActivity.player);
        assertEquals(Panel.url() + "alice/secret1/102.m3u8", uri(PlayerLiveActivity.player));

        activity.findViewById(R.id.favorite_button).performClick();
        // The favourite is kept under "fav_live", and the first entry of "recent_live" is the
        // channel just played.
        assertTrue(activity.dbHelper.isFavorite("fav_live", "102"));
        assertEquals("102", activity.dbHelper.loadList("recent_live", false).get(0).id);
        activity.findViewById(R.id.fullscreen_button).performClick();
        // Resize mode 3 is AspectRatioFrameLayout.RESIZE_MODE_FILL.
        assertEquals(3, activity.playerView.getResizeMode());
    }

    @Test
    public void localVideoListedFromTheDeviceAndPlayed() throws Exception {
        // Reading the device videos needs READ_MEDIA_VIDEO; the single inserted MediaStore row
        // becomes the single list entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "holiday.mp4");
        app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        LocalStorageActivity list = start(LocalStorageActivity.class, new Intent());
        assertEquals(1, list.videoList.size());
        // The row's url is a file path with no file behind it, so the test writes the movie's
        // bytes there before playing it.
        File file = new File(list.videoList.get(0).url);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(media("movie/alice/secret1/201")).openStream()) {
            Files.copy(in, file.toPath());
        }

        ((RecyclerView) list.findViewById(R.id.rv_items)).getChildAt(0).performClick();
        // Robolectric only records the started intent, so the player is built from that intent
        // here.
        PlayerLocalActivity player = start(PlayerLocalActivity.class, shadowOf(list).getNextStartedActivity());
        waitReady(() -> PlayerLocalActivity.player);
        assertEquals("holiday.mp4", player.titleView.getText().toString());
        assertEquals(600000, PlayerLocalActivity.player.getDuration());

        // A path under /storage/emulated/0 is shown with that prefix removed, so this row reads
        // "Movies/trip.mp4".
        list.videoList.add(new LocalChannel("trip.mp4", "/storage/emulated/0/Movies/trip.mp4"));
        ((RecyclerView) list.findViewById(R.id.rv_items)).getAdapter().notifyDataSetChanged();
        assertEquals("Movies/trip.mp4", Panel.rows(list, R.id.rv_items, R.id.txt_row_list_two_text_message).get(1));
        // An intent without extras gets the err_invalid_file toast instead of playback.
        start(PlayerLocalActivity.class, new Intent(app(), PlayerLocalActivity.class));
        assertEquals(app().getString(R.string.err_invalid_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsStoredEncryptedListedPlayedAndDeleted() throws Exception {
        Intent intent = new Intent(app(), DownloadService.class).putExtra("download_url", media("movie/alice/secret1/203"))
                .putExtra("download_title", "Long Road");
        // A single start command runs the download; the test waits until the service stops itself.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        Panel.waitFor(() -> shadowOf(service).isStoppedBySelf());
        File[] files = DownloadService.folder(app()).listFiles();
        assertEquals(1, files.length);
        byte[] plain;
        try (InputStream in = new URL(media("movie/alice/secret1/203")).openStream()) {
            plain = in.readAllBytes();
        }
        byte[] stored = Files.readAllBytes(files[0].toPath());
        assertEquals(plain.length, stored.length);
        // The stored file is as long as the source, but bytes 4 to 7 differ, so the content is
        // transformed without changing its size.
        assertNotEquals(new String(plain, 4, 4), new String(stored, 4, 4));

        DownloadActivity downloads = start(DownloadActivity.class, new Intent());
        View poster = ((RecyclerView) downloads.findViewById(R.id.rv_items)).getChildAt(0).findViewById(R.id.holder);
        poster.performClick();
        // Tapping the poster plays the stored file; a duration of 720000 ms shows that the player
        // reads it back as valid media.
        PlayerDownloadActivity player = start(PlayerDownloadActivity.class, shadowOf(downloads).getNextStartedActivity());
        waitReady(() -> PlayerDownloadActivity.player);
        assertEquals(720000, PlayerDownloadActivity.player.getDuration());

        // A long press opens a confirmation dialog; its positive button deletes the file, and
        // idle(0) runs the work that click posts.
        assertTrue(poster.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(files[0].exists());
    }

    /** The caller's episode list (DetailsSeriesActivity): season 1 of Harbor Lights. */
    static void episodes(int index) {
        AppState.episodeList.clear();
        for (int e = 1; e <= 3; e++) {
            // Ids 30111 to 30113 are each marked "00:20:00", so every episode ends at 1200000 ms.
            AppState.episodeList.add(new EpisodeItem("3011" + e, "Harbor Lights S01E0" + e, "", "7", 0, "00:20:00",
                    media("series/alice/secret1/3011" + e)));
        }
        AppState.currentIndex = index;
    }

    @Test
    public void episodesResumeFromTheListAutoplayTheNextAndCycleResize() {
        episodes(1);
        // A saved position of 60000 ms for episode 30112 under "epi_seek", together with the
        // is_autoplay_epg flag, sets up both resume and autoplay.
        new EpisodeSeekProvider(app()).addSeek("epi_seek", "30112", "Harbor Lights S01E02", 60000);
        app().getSharedPreferences("welmetro_sph", 0).edit().putBoolean("is_autoplay_epg", true).apply();
        PlayerEpisodesActivity activity = start(PlayerEpisodesActivity.class, new Intent());
        waitReady(() -> PlayerEpisodesActivity.exoPlayer);
        assertEquals("Harbor Lights S01E02", activity.titleView.getText().toString());
        // Episode index 1 resumes at its saved 60000 ms, within 500 ms.
        assertEquals(60000, PlayerEpisodesActivity.exoPlayer.getCurrentPosition(), 500);

        // The episodes button opens a dialog list; row 0 switches playback to episode 30111.
        activity.episodesButton.performClick();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        waitReady(() -> PlayerEpisodesActivity.exoPlayer);
        assertEquals("Harbor Lights S01E01", activity.titleView.getText().toString());
        assertEquals(media("series/alice/secret1/30111"), uri(PlayerEpisodesActivity.exoPlayer));

        // A seek to 1199000 ms leaves one second of the 1200000 ms episode, so 1500 ms of idling
        // reaches the end. Autoplay then moves currentIndex from 0 to 1 and plays that episode.
        PlayerEpisodesActivity.exoPlayer.seekTo(1199000);
        idle(1500);
        Panel.waitFor(() -> AppState.currentIndex == 1 && PlayerEpisodesActivity.exoPlayer.getPlaybackState() == 3);
        assertEquals("Harbor Lights S01E02", activity.titleView.getText().toString());

        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            activity.resizeButton.performClick();
            modes[i] = activity.playerView.getResizeMode();
        }
        // Three taps give modes 3, 4 and 0 (FILL, ZOOM, FIT), so the button cycles through them in
        // that order.
        assertEquals("[3, 4, 0]", java.util.Arrays.toString(modes));
    }

    @Test
    public void movieResumesSavesOnPauseAndForgetsAtTheEnd() {
        EpisodeSeekProvider seeks = new EpisodeSeekProvider(app());
        // Saved at 30000 ms under "movie_seek", so the movie opens at that point.
        seeks.addSeek("movie_seek", "202", "Paper Moon", 30000);
        Intent intent = new Intent(app(), PlayerMovieActivity.class).putExtra("stream_id", "202")
                .putExtra("stream_name", "Paper Moon").putExtra("stream_url", media("movie/alice/secret1/202"));
        ActivityController<PlayerMovieActivity> screen = Robolectric.buildActivity(PlayerMovieActivity.class, intent).setup();
        waitReady(() -> PlayerMovieActivity.exoPlayer);
        assertEquals(30000, PlayerMovieActivity.exoPlayer.getCurrentPosition(), 500);
        assertEquals(660000, PlayerMovieActivity.exoPlayer.getDuration());

        screen.get().playerView.hideController();
        // One right press from 30000 ms followed by onPause stores 40000 ms, which shows a 10000
        // ms step and that the position is saved on pause.
        key(screen.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
        screen.pause();
        assertEquals(40000, seeks.getSeek("movie_seek", "202", "Paper Moon"), 500);
        screen.resume();
        // A seek to 659000 ms of the 660000 ms movie ends playback (state 4, STATE_ENDED), and the
        // saved position is reset to 0.
        PlayerMovieActivity.exoPlayer.seekTo(659000);
        idle(1500);
        assertEquals(4, PlayerMovieActivity.exoPlayer.getPlaybackState());
        assertEquals(0, seeks.getSeek("movie_seek", "202", "Paper Moon"));
    }

    @Test
    public void playerErrorRetriesFiveTimesThenStopsWithTheError() {
        // Nothing accepts connections on port 1 of the loopback address, so every attempt fails
        // with a connection error.
        PlayerSingleURLActivity activity = start(PlayerSingleURLActivity.class, single("Gone", "http://127.0.0.1:1/gone.ts"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        waitFailed();
        // Six toasts in all: one per retry and the final "Failed : " message, which names the
        // error code. Afterwards the player is idle (state 1), the progress bar is hidden and
        // keep-screen-on is off.
        assertEquals(6, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"));
        assertEquals(1, PlayerSingleURLActivity.player.getPlaybackState());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.playerView.getKeepScreenOn());
    }

    @Test
    public void multiScreenLayoutIsChosenInSettingsAndScreensPlay() {
        SettingMultiScreenActivity settings = start(SettingMultiScreenActivity.class, new Intent());
        settings.findViewById(R.id.card_view_save).performClick();
        // Choosing item 1 in the layout dialog stores screen_data as 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(2, app().getSharedPreferences("welmetro_sph", 0).getInt("screen_data", 0));

        Panel.signIn("Alice", "alice", "secret1");
        channels(0);
        MultipleScreenActivity screens = start(MultipleScreenActivity.class, new Intent());
        // With layout 2, tile two is shown and row two is hidden.
        assertEquals(View.VISIBLE, screens.findViewById(R.id.tile_two).getVisibility());
        assertEquals(View.GONE, screens.findViewById(R.id.row_two).getVisibility());
        // addTwo opens a channel chooser; item 2 is channel 103, which plays in the second tile.
        screens.addTwo.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        waitReady(() -> screens.playerTwo);
        assertEquals(Panel.url() + "alice/secret1/103.m3u8", uri(screens.playerTwo));
        assertEquals(View.VISIBLE, screens.findViewById(R.id.view_two).getVisibility());
        assertEquals(View.VISIBLE, screens.controlTwo.getVisibility());
        assertEquals(View.GONE, screens.loadingTwo.getVisibility());

        // Ticking cb_multi_screen makes the next multi-screen activity ask for a layout; choosing
        // item 0 hides tile two.
        settings.findViewById(R.id.cb_multi_screen).performClick();
        MultipleScreenActivity asking = start(MultipleScreenActivity.class, new Intent());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(View.GONE, asking.findViewById(R.id.tile_two).getVisibility());
    }
}
