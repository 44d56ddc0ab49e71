/*
 * Checks the rules under the player screens: how the single-address player picks a media source
 * from the address, how live addresses are built from stored settings, how many error toasts
 * retries produce, how downloads and the multi-screen view handle errors, how episode positions
 * are saved and cleared, how the lock blocks keys and how volume keys step a boost past the device
 * maximum. Media comes from files written into the app's files directory, from the Panel server,
 * from small local sockets, or from port 1 on the loopback address, which refuses connections.
 * Settings go through the welmetro_sph preferences, and tests lean on AppState statics and the
 * activities' static player fields, so each test sets up what it reads before starting a screen.
 */
package lantevik.welmetro;

import static lantevik.welmetro.PlayersTest.app;
import static lantevik.welmetro.PlayersTest.channels;
import static lantevik.welmetro.PlayersTest.episodes;
import static lantevik.welmetro.PlayersTest.idle;
import static lantevik.welmetro.PlayersTest.key;
import static lantevik.welmetro.PlayersTest.media;
import static lantevik.welmetro.PlayersTest.single;
import static lantevik.welmetro.PlayersTest.start;
import static lantevik.welmetro.PlayersTest.uri;
import static lantevik.welmetro.PlayersTest.waitFailed;
import static lantevik.welmetro.PlayersTest.waitReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.util.Util;
import app.database.EpisodeSeekProvider;
import app.model.ChannelItem;
import app.model.EpisodeItem;
import app.state.AppState;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The rules the players rest on: source type, live address, retries, saved positions, lock, boost. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    /**
     * Starts the single-address player and waits until it is ready (state 3) or has shown a toast;
     * asserting state 3 with the address as message names the failing source, and the duration
     * returned is what that source reported.
     */
    private static long durationOf(String url) {
        // Clears old toasts so an error left over from an earlier call cannot end the wait early.
        ShadowToast.reset();
        start(PlayerSingleURLActivity.class, single("t", url));
        Panel.waitFor(() -> PlayerSingleURLActivity.player.getPlaybackState() == 3 || ShadowToast.shownToastCount() > 0);
        assertEquals(url, 3, PlayerSingleURLActivity.player.getPlaybackState());
        return PlayerSingleURLActivity.player.getDuration();
    }

    /**
     * Writes text under the app's files directory, creating parent folders so nested names like
     * c.ism/Manifest work, and returns the absolute path used as the address.
     */
    private static String file(String name, String text) throws Exception {
        File file = new File(app().getFilesDir(), name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file.getAbsolutePath();
    }

    @Test
    public void singleUrlPicksTheSourceByTheAddress() throws Exception {
        // Each manifest's declared length shows which parser handled it: PT1M gives 60000 ms for
        // DASH, one 20 second segment gives 20000 for HLS, and 300000000 in 100 ns units gives
        // 30000 for Smooth Streaming.
        assertEquals(60000, durationOf(file("a.mpd", "<MPD mediaPresentationDuration=\"PT1M\"/>")));
        assertEquals(20000, durationOf(file("b.m3u8", "#EXTM3U\n#EXTINF:20.0,\ns.ts\n#EXT-X-ENDLIST\n")));
        assertEquals(30000, durationOf(file("c.ism/Manifest", "<SmoothStreamingMedia Duration=\"300000000\"/>")));
        // An address with no manifest extension is played as a plain file from the server, whose
        // duration is 600000 ms.
        assertEquals(600000, durationOf(media("movie/alice/secret1/201")));
        // Port 0 picks a free port; the thread answers one RTSP request with a bare 200 OK and
        // then closes.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    out.write("RTSP/1.0 200 OK\r\nCSeq: 1\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            // The rtsp scheme selects RTSP playback; with this minimal answer the player becomes
            // ready but reports no duration.
            assertEquals(Util.TIME_UNSET, durationOf("rtsp://127.0.0.1:" + server.getLocalPort() + "/cam"));
        }
    }

    /**
     * Starts the live player after channels(0) and returns the address it is playing, so tests can
     * compare address formats.
     */
    private static String liveUrl() {
        channels(0);
        start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        waitReady(() -> PlayerLiveActivity.player);
        return uri(PlayerLiveActivity.player);
    }

    @Test
    public void liveAddressFromServerUserPasswordAndStreamId() {
        Panel.signIn("Alice", "alice", "secret1");
        SharedPreferences settings = app().getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        // live_format 1 with is_xui false gives the live/user/password/id.ts form.
        settings.edit().putInt("live_format", 1).putBoolean("is_xui", false).apply();
        assertEquals(Panel.url() + "live/alice/secret1/101.ts", liveUrl());
        // Format 0 with is_xui removed gives user/password/id.m3u8 at the server root.
        settings.edit().putInt("live_format", 0).remove("is_xui").apply();
        assertEquals(Panel.url() + "alice/secret1/101.m3u8", liveUrl());

        // In playlist login mode the player plays the channel's own address from AppState.channels
        // and hides the favorite button and the info layout.
        settings.edit().putString("login_type", "playlist").apply();
        AppState.channels.clear();
        AppState.channels.add(new ChannelItem(Panel.url() + "live/alice/secret1/105.ts", "Evening Brief", "", "1"));
        // Index 0 points at the single channel just added.
        AppState.currentIndex = 0;
        PlayerLiveActivity playlist = start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        waitReady(() -> PlayerLiveActivity.player);
        assertEquals(Panel.url() + "live/alice/secret1/105.ts", uri(PlayerLiveActivity.player));
        assertEquals(View.INVISIBLE, playlist.favoriteButton.getVisibility());
        assertEquals(View.GONE, playlist.infoLayout.getVisibility());
    }

    @Test
    public void retriesCountToFiveFromZeroAndFromOneAfterReady() {
        // Port 1 refuses the connection, so every attempt fails.
        PlayerSingleURLActivity activity = start(PlayerSingleURLActivity.class, single("Gone", "http://127.0.0.1:1/gone.ts"));
        waitFailed();
        // Six toasts in all, numbered from 1/5 to 5/5, when counting starts from zero on a fresh
        // screen; retryCount reads 1 afterwards.
        assertEquals(6, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Playback error - 1/5 Connection refused"));
        assertTrue(ShadowToast.showedToast("Playback error - 5/5 Connection refused"));
        assertEquals(1, activity.retryCount);

        ShadowToast.reset();
        // Changing channelUrl and calling startPlayback reuses the same activity, so the count
        // carries over from the ready playback.
        activity.channelUrl = media("movie/alice/secret1/201");
        activity.startPlayback();
        waitReady(() -> PlayerSingleURLActivity.player);
        activity.channelUrl = "http://127.0.0.1:1/gone.ts";
        activity.startPlayback();
        waitFailed();
        // Counting from one after a ready playback, the same failure shows one toast fewer: five
        // instead of six.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void liveGivesUpWithTheCloseButtonAndFilesStopAtTheFirstError() {
        Panel.signIn("Alice", "alice", "secret1");
        // Overriding server_url after sign-in points live playback at the refusing port.
        app().getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE).edit().putString("server_url", "http://127.0.0.1:1/").apply();
        ShadowToast.reset();
        channels(0);
        PlayerLiveActivity live = start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        waitFailed();
        // Live also shows six toasts, then shows the close button and hides fullscreen and the
        // spinner.
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, live.closeButton.getVisibility());
        assertEquals(View.GONE, live.fullscreenButton.getVisibility());
        assertEquals(View.GONE, live.progressBar.getVisibility());

        ShadowToast.reset();
        // Local and downloaded files do not retry: a missing path gives exactly one toast.
        start(PlayerLocalActivity.class, new Intent(app(), PlayerLocalActivity.class).putExtra("channel_title", "x").putExtra("channel_url", "/none/x.mp4"));
        waitFailed();
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowToast.reset();
        start(PlayerDownloadActivity.class, new Intent(app(), PlayerDownloadActivity.class).putExtra("channel_title", "x").putExtra("channel_url", "/none/y"));
        waitFailed();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void multiScreenErrorGivesTheScreenBackToItsAddButton() {
        Panel.signIn("Alice", "alice", "secret1");
        // Same refusing server as above, so the chosen channel fails at once.
        app().getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE).edit().putString("server_url", "http://127.0.0.1:1/").apply();
        channels(0);
        MultipleScreenActivity screens = start(MultipleScreenActivity.class, new Intent());
        ShadowToast.reset();
        // Adding the fourth screen opens a channel chooser; item 0 picks the first channel.
        screens.addFour.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Panel.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The error text is toasted as it stands, and the fourth slot is reset: no player, its
        // view invisible, controls gone, add button back.
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
        assertNull(screens.playerFour);
        assertEquals(View.INVISIBLE, screens.findViewById(R.id.view_four).getVisibility());
        assertEquals(View.GONE, screens.controlFour.getVisibility());
        assertEquals(View.VISIBLE, screens.addFour.getVisibility());
    }

    @Test
    public void downloadQueueGoesOnPastAFailedItem() throws Exception {
        // The service is created once and fed three start commands with start ids 0 to 2.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        try (ServerSocket server = new ServerSocket(0)) {
            // The first address points at a socket that accepts and closes at once, so that
            // download fails while the two served movies can finish.
            String[] urls = {"http://127.0.0.1:" + server.getLocalPort() + "/cut.mp4", media("movie/alice/secret1/201"),
                    media("movie/alice/secret1/202")};
            for (int i = 0; i < 3; i++) {
                service.withIntent(new Intent(app(), DownloadService.class).putExtra("download_url", urls[i])
                        .putExtra("download_title", "T" + i)).startCommand(0, i);
                Thread.sleep(5);
            }
            // Accepting and closing the one connection cuts the first download off with no
            // response.
            server.accept().close();
        }
        // The service stops itself once it has worked through the whole queue.
        Panel.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        DownloadActivity downloads = start(DownloadActivity.class, new Intent());
        // Only the two finished downloads are listed, T2 first, and exactly two files sit in the
        // download folder.
        assertEquals(2, downloads.downloadList.size());
        assertEquals("T2", downloads.downloadList.get(0).title);
        assertEquals(2, DownloadService.folder(app()).list().length);
    }

    @Test
    public void episodeRetriesAndPausesKeepEpiSeekUntilTheEnd() {
        EpisodeSeekProvider seeks = new EpisodeSeekProvider(app());
        episodes(0);
        // Replaces episode 0 with one at the refusing address, with a saved position of 45000 ms
        // under epi_seek.
        AppState.episodeList.set(0, new EpisodeItem("9", "Lost", "", "", 0, "", "http://127.0.0.1:1/9.mp4"));
        seeks.addSeek("epi_seek", "9", "Lost", 45000);
        start(PlayerEpisodesActivity.class, new Intent());
        waitFailed();
        assertEquals(6, ShadowToast.shownToastCount());
        // After every retry fails the player still holds the saved 45000 ms, so retries do not
        // reset the position.
        assertEquals(45000, PlayerEpisodesActivity.exoPlayer.getCurrentPosition());

        episodes(2);
        ActivityController<PlayerEpisodesActivity> screen = Robolectric.buildActivity(PlayerEpisodesActivity.class).setup();
        waitReady(() -> PlayerEpisodesActivity.exoPlayer);
        PlayerEpisodesActivity.exoPlayer.seekTo(90000);
        screen.pause();
        // Pausing the screen saves the current position, within half a second of the 90000 ms
        // seek.
        assertEquals(90000, seeks.getSeek("epi_seek", "30113", "Harbor Lights S01E03"), 500);
        screen.resume();
        // Seeking to 1199000 and idling 1.5 s lets playback end; the saved position is then
        // cleared to 0, and currentIndex is 2.
        PlayerEpisodesActivity.exoPlayer.seekTo(1199000);
        idle(1500);
        assertEquals(0, seeks.getSeek("epi_seek", "30113", "Harbor Lights S01E03"));
        assertEquals(2, AppState.currentIndex);
    }

    @Test
    public void lockKeepsKeysFromTheScreen() {
        PlayerSingleURLActivity single = start(PlayerSingleURLActivity.class, single("Silent River", media("movie/alice/secret1/201")));
        waitReady(() -> PlayerSingleURLActivity.player);
        // With the controller hidden, DPAD_UP turns the lock on.
        single.playerView.hideController();
        key(single, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(PlayerSingleURLActivity.isLocked);
        long position = PlayerSingleURLActivity.player.getCurrentPosition();
        // While locked, DPAD_RIGHT does not seek, but the media fast-forward key still jumps 10000
        // ms.
        key(single, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(position, PlayerSingleURLActivity.player.getCurrentPosition());
        key(single, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(position + 10000, PlayerSingleURLActivity.player.getCurrentPosition());

        Panel.signIn("Alice", "alice", "secret1");
        channels(0);
        PlayerLiveActivity live = start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        // On live, the lock button shows an overlay that keeps DPAD_UP from showing the
        // controller; clicking the overlay unlocks and shows it.
        live.findViewById(R.id.player_lock_button).performClick();
        assertEquals(View.VISIBLE, live.overlayLayout.getVisibility());
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(live.playerView.isControllerFullyVisible());
        live.overlayLayout.performClick();
        assertEquals(View.GONE, live.overlayLayout.getVisibility());
        assertTrue(live.playerView.isControllerFullyVisible());

        PlayerDownloadActivity download = start(PlayerDownloadActivity.class,
                new Intent(app(), PlayerDownloadActivity.class).putExtra("channel_title", "x").putExtra("channel_url", "/none/z"));
        // On the download player the action button turns the lock on, after which showController
        // has no effect.
        download.actionButton.performClick();
        assertTrue(download.actionButton.isSelected());
        download.playerView.showController();
        assertFalse(download.playerView.isControllerFullyVisible());
    }

    @Test
    public void volumeKeysPastTheMaximumStepTheBoostUpToTen() {
        Intent intent = new Intent(app(), PlayerMovieActivity.class).putExtra("stream_id", "201")
                .putExtra("stream_name", "Silent River").putExtra("stream_url", media("movie/alice/secret1/201"));
        PlayerMovieActivity movie = start(PlayerMovieActivity.class, intent);
        AudioManager audio = (AudioManager) movie.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting one step below the maximum, the first up press reaches the maximum and the
        // following presses add boost.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        TextView message = movie.playerView.findViewById(R.id.exo_error_message);
        // Thirteen presses: one to reach the maximum, ten boost steps, and two more that stay
        // capped at boost 10.
        for (int i = 0; i < 13; i++) key(movie, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(" " + (max + 10), message.getText().toString());
        // Volume down first takes boost away: max + 9.
        key(movie, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(" " + (max + 9), message.getText().toString());
        // Below the maximum the label shows the plain volume: max - 3 plus one press gives max -
        // 2, with no boost added.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 3, 0);
        key(movie, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(" " + (max - 2), message.getText().toString());
    }

    /** A device or session without the loudness effect, once a test turns it off. */
    @Implements(LoudnessEnhancer.class)
    public static class NoLoudnessEffect extends ShadowAudioEffect {
        /**
         * Static so the shadow and the test share it; the test sets it only around the step that
         * needs the failure.
         */
        static boolean unsupported;
        @RealObject LoudnessEnhancer real;

        /**
         * Throws before the real constructor when unsupported is set, otherwise builds the real
         * effect for the given session.
         */
        @Implementation
        protected void __constructor__(int audioSession) {
            if (unsupported) throw new UnsupportedOperationException("no loudness effect");
            Shadow.invokeConstructor(LoudnessEnhancer.class, real, ClassParameter.from(int.class, audioSession));
        }
    }

    @Test
    @Config(shadows = NoLoudnessEffect.class)
    public void liveChannelWithoutTheLoudnessEffectKeepsTheVolumeKeysWithoutBoost() {
        Panel.signIn("Alice", "alice", "secret1");
        channels(0);
        PlayerLiveActivity live = start(PlayerLiveActivity.class, new Intent(app(), PlayerLiveActivity.class));
        waitReady(() -> PlayerLiveActivity.player);
        // Set after the first channel is ready, so only the player built for the next channel
        // meets the failing effect.
        NoLoudnessEffect.unsupported = true;
        try {
            live.findViewById(R.id.next_button).performClick();
            waitReady(() -> PlayerLiveActivity.player);
            AudioManager audio = (AudioManager) live.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // At the maximum with no boost available, an up press leaves the label at the plain
            // maximum.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
            key(live, KeyEvent.KEYCODE_VOLUME_UP);
            assertEquals(" " + max, ((TextView) live.playerView.findViewById(R.id.exo_error_message)).getText().toString());
        } finally {
            // Cleared in finally so the static flag does not outlive this test and make later
            // effect constructions throw.
            NoLoudnessEffect.unsupported = false;
        }
    }
}
