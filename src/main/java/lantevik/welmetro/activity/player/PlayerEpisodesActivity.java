/*
 * Plays entries of the shared AppState.episodeList. onCreate builds the player, attaches a
 * PlayerEventSink and the controller listener, then asks episodeSelectListener to start
 * AppState.currentIndex. startPlayback loads the current episode at a given position, and
 * playNextEpisode moves on when a next entry exists. The player and loudness enhancer are static,
 * so the listener classes can reach them. onPause saves the position and pauses, onResume resumes,
 * and onDestroy releases both and clears them.
 */
package lantevik.welmetro.activity.player;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.EpisodeSeekProvider;
import app.dialog.ControllerHolder;
import app.model.EpisodeItem;
import app.state.AppState;
import app.welmetro.player.EpisodeRetryClickListener;
import app.welmetro.player.EpisodeSelectListener;
import app.welmetro.player.PlayerEventSink;
import app.welmetro.player.ResizeModeClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;
import lantevik.welmetro.util.player.PlayerSetup;
import r0.i0_2;
import storage.SettingsStore;
import util.AppUtils;

/**
 * Plays AppState.episodeList from AppState.currentIndex, each episode from its saved "epi_seek"
 * position, which is saved again whenever the screen pauses.
 */
public class PlayerEpisodesActivity extends BaseActivity {
    /**
     * Static, so the listener and sink classes can reach it. It is null before onCreate and after
     * onDestroy, which the lifecycle methods check.
     */
    public static i0_2 exoPlayer;
    public static LoudnessEnhancer loudnessEnhancer;
    public static boolean isTv, controllerVisible, controllerFullyVisible;
    public CustomPlayerView playerView;
    public View episodesButton, resizeButton;
    public TextView titleView;
    public ProgressBar progressBar;
    public EpisodeSeekProvider seekProvider;
    public SettingsStore spHelper;
    public ControllerHolder episodeDialog;
    public EpisodeSelectListener episodeSelectListener;
    public PlayerEventSink eventSink;
    /**
     * Public counter shared with the retry and event classes.
     */
    public int retryCount = 0;
    /**
     * Three resize listeners for modes 0, 1 and 2. The resize button starts with the fill one.
     */
    public final ResizeModeClickListener fillClickListener = new ResizeModeClickListener(this, 0);
    public final ResizeModeClickListener zoomClickListener = new ResizeModeClickListener(this, 1);
    public final ResizeModeClickListener fitClickListener = new ResizeModeClickListener(this, 2);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_player_episodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isTv = AppUtils.isTvDevice(this);
        seekProvider = new EpisodeSeekProvider(this);
        spHelper = new SettingsStore(this);
        episodeSelectListener = new EpisodeSelectListener(this);
        // The episode chooser dialog uses episodeSelectListener for its picks, the same listener
        // the player view uses for controller visibility.
        episodeDialog = new ControllerHolder(this, episodeSelectListener, 11);
        titleView = findViewById(R.id.txt_episode_title);
        progressBar = findViewById(R.id.progress_bar);
        episodesButton = findViewById(R.id.btn_episodes);
        episodesButton.setOnClickListener(new EpisodeRetryClickListener(this, 0));
        findViewById(R.id.btn_tracks).setOnClickListener(new EpisodeRetryClickListener(this, 1));
        findViewById(R.id.btn_options).setOnClickListener(new EpisodeRetryClickListener(this, 2));
        findViewById(R.id.btn_back).setOnClickListener(new EpisodeRetryClickListener(this, 3));
        resizeButton = findViewById(R.id.btn_resize);
        resizeButton.setOnClickListener(fillClickListener);

        // The listener is added before the player reaches the view and before playback starts, so
        // no early event is missed.
        exoPlayer = PlayerSetup.newPlayer(this);
        eventSink = new PlayerEventSink(this, 1);
        exoPlayer.addListener(eventSink);
        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(episodeSelectListener);
        playerView.setPlayer(exoPlayer);
        // Starting through the listener rather than calling startPlayback keeps the selection path
        // the same as a pick from the dialog.
        episodeSelectListener.onEpisodeSelected(AppState.currentIndex);
    }

    public static void setProgressBarVisible(PlayerEpisodesActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void startPlayback(long positionMs) {
        // AppState.currentIndex must already point inside episodeList when this runs.
        EpisodeItem episode = (EpisodeItem) AppState.episodeList.get(AppState.currentIndex);
        titleView.setText(episode.title);
        exoPlayer.setMediaSource(PlayerSetup.newSource(this, episode.url));
        exoPlayer.prepare();
        // Prepares first and then seeks, so playback starts at positionMs instead of at zero.
        exoPlayer.seekWithinWindow(5, positionMs);
        exoPlayer.setPlayWhenReady(true);
        // The previous enhancer is passed in, so PlayerSetup can deal with it when building one
        // for the new source.
        loudnessEnhancer = PlayerSetup.newLoudnessEnhancer(exoPlayer, loudnessEnhancer);
    }

    // Autoplay: the episode after the current one, if the list has one.
    public final void playNextEpisode() {
        // On the last episode nothing happens and playback stays where it ended. For example, with
        // 10 episodes and index 9, 10 < 10 fails.
        if (AppState.currentIndex + 1 < AppState.episodeList.size()) {
            episodeSelectListener.onEpisodeSelected(AppState.currentIndex + 1);
        }
    }

    public final void openPlayerOptions() {
        SharedPreferences preferences = spHelper.sharedPreferences;
        // One checkbox. Each toggle is written to preferences at once, with no confirm step, and
        // it defaults to off.
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(new CharSequence[]{getString(R.string.autoplay_next)},
                        new boolean[]{preferences.getBoolean("is_autoplay_epg", false)},
                        (dialog, which, checked) -> preferences.edit().putBoolean("is_autoplay_epg", checked).apply())
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Player keys go to PlayerSetup first. Volume keys then go through the loudness path, and
        // anything else falls through to the default handling.
        if (PlayerSetup.handleKey(exoPlayer, playerView, keyCode)) return true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return PlayerSetup.volumeKey(playerView, loudnessEnhancer, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when the player is gone or the index is past the list, so get() cannot go out of
        // range.
        if (exoPlayer != null && AppState.currentIndex < AppState.episodeList.size()) {
            EpisodeItem episode = (EpisodeItem) AppState.episodeList.get(AppState.currentIndex);
            // At the end the sink has removed the position, so it is not saved again.
            if (exoPlayer.getCurrentPosition() < exoPlayer.getDuration()) seekProvider.addSeek("epi_seek", episode.id, episode.title, exoPlayer.getCurrentPosition());
            // Pauses without releasing, so onResume can continue from the same point.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sink and enhancer together with the player, then clears the statics so
        // nothing can use a released player.
        PlayerSetup.release(exoPlayer, eventSink, loudnessEnhancer);
        exoPlayer = null;
        loudnessEnhancer = null;
    }
}
