/*
 * Plays one stream URL taken from the intent, resuming at the position saved under "movie_seek"
 * for that id and name. onCreate wires back and ten-second skip buttons, builds the static player
 * with a PlayerEventSink, and calls startPlayback. onPause stores the position and pauses,
 * onResume resumes, and onDestroy releases and clears the statics.
 */
package lantevik.welmetro.activity.player;

import android.content.pm.ActivityInfo;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayerImpl;
import app.database.EpisodeSeekProvider;
import app.welmetro.player.PlayerEventSink;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.util.player.CustomPlayerView;
import lantevik.welmetro.util.player.PlayerSetup;

/**
 * Plays one movie (extras "stream_id", "stream_name", "stream_url") from its saved "movie_seek"
 * position, which is saved again whenever the screen pauses.
 */
public class PlayerMovieActivity extends BaseActivity {
    /**
     * Static, so the sink and other helpers can reach it. It is null outside the onCreate to
     * onDestroy span, which the lifecycle methods check.
     */
    public static ExoPlayerImpl exoPlayer;
    public static LoudnessEnhancer loudnessEnhancer;
    public CustomPlayerView playerView;
    public ProgressBar progressBar;
    public EpisodeSeekProvider seekProvider;
    public PlayerEventSink eventSink;
    /**
     * Read once from the intent. The id and name together key the saved position.
     */
    public String streamId, streamName, streamUrl;
    /**
     * Public counter shared with the event and retry handling.
     */
    public int retryCount = 0;

    // The single URL screen's layout: back, title, battery, rewind, play/pause, forward.
    @Override
    public int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        streamId = getIntent().getStringExtra("stream_id");
        streamName = getIntent().getStringExtra("stream_name");
        streamUrl = getIntent().getStringExtra("stream_url");
        seekProvider = new EpisodeSeekProvider(this);
        progressBar = findViewById(R.id.main_progress_bar_player);
        ((TextView) findViewById(R.id.tv_live_overlay_channel)).setText(streamName);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Skips ten seconds back or ahead, in milliseconds, through the current static player.
        findViewById(R.id.exo_rewb).setOnClickListener(v -> PlayerSetup.seek(exoPlayer, -10000));
        findViewById(R.id.exo_ffwdb).setOnClickListener(v -> PlayerSetup.seek(exoPlayer, 10000));

        exoPlayer = PlayerSetup.newPlayer(this);
        eventSink = new PlayerEventSink(this, 4);
        exoPlayer.addListener(eventSink);
        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(exoPlayer);
        // Resumes from the stored position for this id and name.
        startPlayback(seekProvider.getSeek("movie_seek", streamId, streamName));
    }

    public static void setProgressBarVisible(PlayerMovieActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void startPlayback(long positionMs) {
        exoPlayer.setMediaSource(PlayerSetup.newSource(this, streamUrl));
        exoPlayer.prepare();
        // Prepares first and then seeks, so playback starts at the saved point.
        exoPlayer.seekWithinWindow(5, positionMs);
        exoPlayer.setPlayWhenReady(true);
        loudnessEnhancer = PlayerSetup.newLoudnessEnhancer(exoPlayer, loudnessEnhancer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PlayerSetup.handleKey(exoPlayer, playerView, keyCode)) return true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return PlayerSetup.volumeKey(playerView, loudnessEnhancer, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // At the end the sink has removed the position, so it is not saved again.
            if (exoPlayer.getCurrentPosition() < exoPlayer.getDuration()) seekProvider.addSeek("movie_seek", streamId, streamName, exoPlayer.getCurrentPosition());
            // Pauses without releasing, so onResume continues from the same point.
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
        // Releases the player, sink and enhancer, then clears the statics so later code sees null
        // rather than a released player.
        PlayerSetup.release(exoPlayer, eventSink, loudnessEnhancer);
        exoPlayer = null;
        loudnessEnhancer = null;
    }
}
