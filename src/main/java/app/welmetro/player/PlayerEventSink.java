/*
 * A Media3 Player.Listener shared by six player screens; kind says which screen it belongs to, and
 * target is cast to that activity type. Three callbacks do work. onIsPlayingChanged keeps the
 * display awake during playback. onPlayerError either stops and reports, or retries through a
 * counter held on the activity. onPlaybackStateChanged toggles the progress bar, resets that
 * counter when playback is ready and, for episodes and movies, clears the saved seek entry when
 * playback ends. The counter is shared between the two callbacks: errors raise it and the ready
 * state lowers it back to 1. A kind that does not match target's class throws ClassCastException
 * the first time one of these callbacks runs.
 */
package app.welmetro.player;

import android.content.SharedPreferences;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Handler;
import android.widget.Toast;

import app.database.EpisodeSeekProvider;
import app.media.DelayedAction;
import app.message.MessageHelper;
import app.model.EpisodeItem;
import app.state.AppState;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.common.text.CueGroup;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

/**
 * Player listener shared by the player screens. {@code kind} selects the screen:
 * 0 download, 1 episodes, 2 live, 3 local, 4 movie, anything else single URL.
 */
public final class PlayerEventSink implements Player.Listener {

    /**
     * Selects which activity type target is cast to in onIsPlayingChanged, onPlayerError and
     * onPlaybackStateChanged; 0 to 4 name a screen and every other value falls to the single URL
     * screen.
     */
    public final int kind;
    /**
     * Must be an instance of the activity class that kind names. No check happens at construction;
     * the cast happens inside each working callback.
     */
    public final base.BaseActivity target;

    /**
     * Stores both values as given; the pairing of kind and target is the caller's responsibility.
     */
    public PlayerEventSink(base.BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Per-screen callbacks that do nothing.

    private final void mediaItemTransitionSingleUrl(int reason, MediaItem item) {}

    private final void positionDiscontinuityEpisodes(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void tracksChangedEpisodes(Tracks tracks) {}

    private final void playbackParametersChangedDownload(PlaybackParameters parameters) {}

    private final void mediaMetadataChangedDownload(MediaMetadata metadata) {}

    private final void suppressionReasonChangedLive(int value) {}

    private final void tracksChangedLive(Tracks tracks) {}

    private final void mediaMetadataChangedEpisodes(MediaMetadata metadata) {}

    private final void positionDiscontinuityLive(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void tracksChangedLocal(Tracks tracks) {}

    private final void playbackParametersChangedEpisodes(PlaybackParameters parameters) {}

    private final void mediaMetadataChangedLive(MediaMetadata metadata) {}

    private final void suppressionReasonChangedLocal(int value) {}

    private final void tracksChangedMovie(Tracks tracks) {}

    private final void playbackParametersChangedLive(PlaybackParameters parameters) {}

    private final void mediaMetadataChangedLocal(MediaMetadata metadata) {}

    private final void positionDiscontinuityLocal(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void tracksChangedSingleUrl(Tracks tracks) {}

    private final void mediaMetadataChangedMovie(MediaMetadata metadata) {}

    private final void suppressionReasonChangedMovie(int value) {}

    private final void videoSizeChangedDownload(VideoSize videoSize) {}

    private final void mediaMetadataChangedSingleUrl(MediaMetadata metadata) {}

    private final void positionDiscontinuityMovie(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void videoSizeChangedEpisodes(VideoSize videoSize) {}

    private final void playbackParametersChangedLocal(PlaybackParameters parameters) {}

    private final void availableCommandsChangedDownload(Player.Commands commands) {}

    private final void suppressionReasonChangedSingleUrl(int value) {}

    private final void videoSizeChangedLive(VideoSize videoSize) {}

    private final void playbackParametersChangedMovie(PlaybackParameters parameters) {}

    private final void availableCommandsChangedEpisodes(Player.Commands commands) {}

    private final void positionDiscontinuitySingleUrl(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void videoSizeChangedLocal(VideoSize videoSize) {}

    private final void playbackParametersChangedSingleUrl(PlaybackParameters parameters) {}

    private final void availableCommandsChangedLive(Player.Commands commands) {}

    private final void renderedFirstFrameDownload() {}

    private final void videoSizeChangedMovie(VideoSize videoSize) {}

    private final void cuesChangedDownload(List cues) {}

    private final void availableCommandsChangedLocal(Player.Commands commands) {}

    private final void renderedFirstFrameEpisodes() {}

    private final void videoSizeChangedSingleUrl(VideoSize videoSize) {}

    private final void cueGroupChangedDownload(CueGroup cueGroup) {}

    private final void availableCommandsChangedMovie(Player.Commands commands) {}

    private final void renderedFirstFrameLive() {}

    private final void volumeChangedDownload(float volume) {}

    private final void cuesChangedEpisodes(List cues) {}

    private final void availableCommandsChangedSingleUrl(Player.Commands commands) {}

    private final void renderedFirstFrameLocal() {}

    private final void volumeChangedEpisodes(float volume) {}

    private final void deviceVolumeChangedDownload(int value, boolean flag) {}

    private final void renderedFirstFrameMovie() {}

    private final void volumeChangedLive(float volume) {}

    private final void deviceVolumeChangedEpisodes(int value, boolean flag) {}

    private final void renderedFirstFrameSingleUrl() {}

    private final void volumeChangedLocal(float volume) {}

    private final void deviceVolumeChangedLive(int value, boolean flag) {}

    private final void audioSessionIdChangedDownload(int value) {}

    private final void volumeChangedMovie(float volume) {}

    private final void deviceVolumeChangedLocal(int value, boolean flag) {}

    private final void audioSessionIdChangedEpisodes(int value) {}

    private final void volumeChangedSingleUrl(float volume) {}

    private final void deviceVolumeChangedMovie(int value, boolean flag) {}

    private final void audioSessionIdChangedLive(int value) {}

    private final void deviceVolumeChangedSingleUrl(int value, boolean flag) {}

    private final void audioSessionIdChangedLocal(int value) {}

    private final void deviceInfoChangedDownload(DeviceInfo deviceInfo) {}

    private final void audioSessionIdChangedMovie(int value) {}

    private final void cueGroupChangedEpisodes(CueGroup cueGroup) {}

    private final void deviceInfoChangedEpisodes(DeviceInfo deviceInfo) {}

    private final void audioSessionIdChangedSingleUrl(int value) {}

    private final void cuesChangedLive(List cues) {}

    private final void deviceInfoChangedLive(DeviceInfo deviceInfo) {}

    private final void loadingChangedDownload(boolean enabled) {}

    private final void cueGroupChangedLive(CueGroup cueGroup) {}

    private final void deviceInfoChangedLocal(DeviceInfo deviceInfo) {}

    private final void loadingChangedEpisodes(boolean enabled) {}

    private final void cuesChangedLocal(List cues) {}

    private final void deviceInfoChangedMovie(DeviceInfo deviceInfo) {}

    private final void loadingChangedLive(boolean enabled) {}

    private final void cueGroupChangedLocal(CueGroup cueGroup) {}

    private final void deviceInfoChangedSingleUrl(DeviceInfo deviceInfo) {}

    private final void loadingChangedLocal(boolean enabled) {}

    private final void cuesChangedMovie(List cues) {}

    private final void repeatModeChangedDownload(int value) {}

    private final void loadingChangedMovie(boolean enabled) {}

    private final void audioAttributesChangedDownload(AudioAttributes attributes) {}

    private final void cueGroupChangedMovie(CueGroup cueGroup) {}

    private final void repeatModeChangedEpisodes(int value) {}

    private final void loadingChangedSingleUrl(boolean enabled) {}

    private final void audioAttributesChangedEpisodes(AudioAttributes attributes) {}

    private final void cuesChangedSingleUrl(List cues) {}

    private final void repeatModeChangedLive(int value) {}

    private final void isLoadingChangedDownload(boolean enabled) {}

    private final void audioAttributesChangedLive(AudioAttributes attributes) {}

    private final void cueGroupChangedSingleUrl(CueGroup cueGroup) {}

    private final void repeatModeChangedLocal(int value) {}

    private final void isLoadingChangedEpisodes(boolean enabled) {}

    private final void metadataReceivedDownload(Metadata metadata) {}

    private final void repeatModeChangedMovie(int value) {}

    private final void isLoadingChangedLive(boolean enabled) {}

    private final void metadataReceivedEpisodes(Metadata metadata) {}

    private final void repeatModeChangedSingleUrl(int value) {}

    private final void isLoadingChangedLocal(boolean enabled) {}

    private final void metadataReceivedLive(Metadata metadata) {}

    private final void playerErrorChangedDownload(PlaybackException error) {}

    private final void isLoadingChangedMovie(boolean enabled) {}

    private final void metadataReceivedLocal(Metadata metadata) {}

    private final void playerErrorChangedEpisodes(PlaybackException error) {}

    private final void isLoadingChangedSingleUrl(boolean enabled) {}

    private final void metadataReceivedMovie(Metadata metadata) {}

    private final void playerErrorChangedLive(PlaybackException error) {}

    private final void surfaceSizeChangedDownload(int width, int height) {}

    private final void metadataReceivedSingleUrl(Metadata metadata) {}

    private final void playerErrorChangedLocal(PlaybackException error) {}

    private final void surfaceSizeChangedEpisodes(int width, int height) {}

    private final void audioAttributesChangedLocal(AudioAttributes attributes) {}

    private final void shuffleModeChangedDownload(boolean enabled) {}

    private final void playerErrorChangedMovie(PlaybackException error) {}

    private final void surfaceSizeChangedLive(int width, int height) {}

    private final void shuffleModeChangedEpisodes(boolean enabled) {}

    private final void playerErrorChangedSingleUrl(PlaybackException error) {}

    private final void surfaceSizeChangedLocal(int width, int height) {}

    private final void audioAttributesChangedMovie(AudioAttributes attributes) {}

    private final void shuffleModeChangedLive(boolean enabled) {}

    private final void playWhenReadyChangedDownload(int value, boolean flag) {}

    private final void surfaceSizeChangedMovie(int width, int height) {}

    private final void shuffleModeChangedLocal(boolean enabled) {}

    private final void playWhenReadyChangedEpisodes(int value, boolean flag) {}

    private final void surfaceSizeChangedSingleUrl(int width, int height) {}

    private final void shuffleModeChangedMovie(boolean enabled) {}

    private final void playWhenReadyChangedLive(int value, boolean flag) {}

    private final void timelineChangedDownload(Timeline timeline, int reason) {}

    private final void audioAttributesChangedSingleUrl(AudioAttributes attributes) {}

    private final void shuffleModeChangedSingleUrl(boolean enabled) {}

    private final void playWhenReadyChangedLocal(int value, boolean flag) {}

    private final void timelineChangedEpisodes(Timeline timeline, int reason) {}

    private final void skipSilenceChangedDownload(boolean enabled) {}

    private final void playWhenReadyChangedMovie(int value, boolean flag) {}

    private final void timelineChangedLive(Timeline timeline, int reason) {}

    private final void skipSilenceChangedEpisodes(boolean enabled) {}

    private final void playWhenReadyChangedSingleUrl(int value, boolean flag) {}

    private final void timelineChangedLocal(Timeline timeline, int reason) {}

    private final void skipSilenceChangedLive(boolean enabled) {}

    private final void playlistMetadataChangedDownload(MediaMetadata metadata) {}

    private final void timelineChangedMovie(Timeline timeline, int reason) {}

    private final void skipSilenceChangedLocal(boolean enabled) {}

    private final void playlistMetadataChangedEpisodes(MediaMetadata metadata) {}

    private final void timelineChangedSingleUrl(Timeline timeline, int reason) {}

    private final void skipSilenceChangedMovie(boolean enabled) {}

    private final void playlistMetadataChangedLive(MediaMetadata metadata) {}

    private final void trackSelectionParametersChangedDownload(TrackSelectionParameters parameters) {}

    private final void skipSilenceChangedSingleUrl(boolean enabled) {}

    private final void playlistMetadataChangedLocal(MediaMetadata metadata) {}

    private final void trackSelectionParametersChangedEpisodes(TrackSelectionParameters parameters) {}

    private final void mediaItemTransitionDownload(int reason, MediaItem item) {}

    private final void playlistMetadataChangedMovie(MediaMetadata metadata) {}

    private final void trackSelectionParametersChangedLive(TrackSelectionParameters parameters) {}

    private final void mediaItemTransitionEpisodes(int reason, MediaItem item) {}

    private final void playlistMetadataChangedSingleUrl(MediaMetadata metadata) {}

    private final void trackSelectionParametersChangedLocal(TrackSelectionParameters parameters) {}

    private final void mediaItemTransitionLive(int reason, MediaItem item) {}

    private final void suppressionReasonChangedDownload(int value) {}

    private final void trackSelectionParametersChangedMovie(TrackSelectionParameters parameters) {}

    private final void mediaItemTransitionLocal(int reason, MediaItem item) {}

    private final void positionDiscontinuityDownload(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void trackSelectionParametersChangedSingleUrl(TrackSelectionParameters parameters) {}

    private final void mediaItemTransitionMovie(int reason, MediaItem item) {}

    private final void suppressionReasonChangedEpisodes(int value) {}

    private final void tracksChangedDownload(Tracks tracks) {}

    /**
     * Only onIsPlayingChanged, onPlayerError and onPlaybackStateChanged act on events; this override
     * and the others that just read kind leave every screen unchanged.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        int kind = this.kind;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {
        int kind = this.kind;
    }

    @Override
    public final void F(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaItemTransition(int reason, MediaItem item) {
        int kind = this.kind;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int kind = this.kind;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        int kind = this.kind;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        int kind = this.kind;
    }

    /**
     * Media3 passes true while the player is actually playing, so the screen stays on during
     * playback and may sleep again once playback pauses, stalls or stops.
     */
    @Override
    public final void onIsPlayingChanged(boolean isScreenKeepedOn) {
        // Every branch makes the same call; the cast is only there to reach the playerView field
        // of each activity class.
        switch (kind) {
            case 0: {
                ((PlayerDownloadActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
            case 1: {
                ((PlayerEpisodesActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
            case 2: {
                ((PlayerLiveActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
            case 3: {
                ((PlayerLocalActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
            case 4: {
                ((PlayerMovieActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
            default: {
                ((PlayerSingleURLActivity) target).playerView.setKeepScreenOn(isScreenKeepedOn);
                return;
            }
        }
    }

    @Override
    public final void d(int value) {
        int kind = this.kind;
    }

    @Override
    public final void e(int value) {
        int kind = this.kind;
    }

    @Override
    public final void f(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void g(int value) {
        int kind = this.kind;
    }

    @Override
    public final void h(MediaMetadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void i(MediaMetadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        int kind = this.kind;
    }

    @Override
    public final void n(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onRenderedFirstFrame() {
        int kind = this.kind;
    }

    @Override
    public final void q(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Download (0) and local (3) never retry: they stop the static player, hide the progress
        // bar and show the error code name. Episodes, live, movie and single URL retry through the
        // activity's retryCount before they do the same.
        switch (kind) {
            case 0: {
                PlayerDownloadActivity activity = (PlayerDownloadActivity) target;
                // A finishing activity gets no stop, toast or restart; the error is dropped.
                if (!activity.isFinishing()) {
                    // player is a static field on the activity class, so stop acts on that one
                    // shared instance.
                    PlayerDownloadActivity.player.stop();
                    PlayerDownloadActivity.setProgressBarVisible(activity, false);
                    MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                }
                return;
            }
            case 1: {
                PlayerEpisodesActivity activity = (PlayerEpisodesActivity) target;
                if (!activity.isFinishing()) {
                    // Retry up to five times before giving up.
                    int retryCount = activity.retryCount;
                    // After a reset the count is 1, so an error with count 1 to 4 retries. Trace:
                    // 1 becomes 2 with toast "2/5", and so on up to 4 becoming 5 with "5/5". The
                    // next error, at 5, takes the else branch, which stops playback.
                    if (retryCount < 5) {
                        activity.retryCount = retryCount + 1;
                        // The toast shows the count after the increment plus error.getMessage();
                        // duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, "Playback error - " + String.valueOf(activity.retryCount) + "/5 " + error.getMessage(), 0).show();
                        EpisodeSeekProvider seekProvider = activity.seekProvider;
                        ArrayList list = AppState.episodeList;
                        // The retry reloads the current episode from its "epi_seek" position,
                        // keyed by id and title. It needs AppState.currentIndex to still lie
                        // inside episodeList, or get throws here.
                        activity.startPlayback(seekProvider.getSeek("epi_seek", ((EpisodeItem) list.get(AppState.currentIndex)).id, ((EpisodeItem) list.get(AppState.currentIndex)).title));
                    } else {
                        // Going back to 1 rather than 0 gives a later error the same four retries
                        // that follow a ready state.
                        activity.retryCount = 1;
                        PlayerEpisodesActivity.exoPlayer.stop();
                        PlayerEpisodesActivity.setProgressBarVisible(activity, false);
                        // getErrorCodeName gives Media3's symbolic name for the error code, which
                        // is appended to "Failed : ".
                        MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                    }
                }
                return;
            }
            case 2: {
                PlayerLiveActivity activity = (PlayerLiveActivity) target;
                if (!activity.isFinishing()) {
                    int retryCount = activity.retryCount;
                    if (retryCount < 5) {
                        activity.retryCount = retryCount + 1;
                        Toast.makeText(activity, "Playback error - " + String.valueOf(activity.retryCount) + "/5 " + error.getMessage(), 0).show();
                        // The live retry replays the current channel through playCurrentChannel;
                        // no seek position is involved.
                        activity.playCurrentChannel();
                    } else {
                        activity.retryCount = 1;
                        PlayerLiveActivity.player.stop();
                        // On final failure the close button is shown (0 is VISIBLE). The
                        // fullscreen button gets its open icon back and is hidden (8 is GONE),
                        // then progress is hidden and the error is reported.
                        activity.closeButton.setVisibility(0);
                        activity.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_open);
                        activity.fullscreenButton.setVisibility(8);
                        activity.setProgressVisible(false);
                        MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                    }
                }
                return;
            }
            case 3: {
                PlayerLocalActivity activity = (PlayerLocalActivity) target;
                if (!activity.isFinishing()) {
                    PlayerLocalActivity.player.stop();
                    PlayerLocalActivity.setProgressBarVisible(activity, false);
                    MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                }
                return;
            }
            case 4: {
                PlayerMovieActivity activity = (PlayerMovieActivity) target;
                if (!activity.isFinishing()) {
                    int retryCount = activity.retryCount;
                    if (retryCount < 5) {
                        activity.retryCount = retryCount + 1;
                        Toast.makeText(activity, "Playback error - " + String.valueOf(activity.retryCount) + "/5 " + error.getMessage(), 0).show();
                        // The movie retry resumes from the "movie_seek" entry for the activity's
                        // streamId and streamName.
                        activity.startPlayback(activity.seekProvider.getSeek("movie_seek", activity.streamId, activity.streamName));
                    } else {
                        activity.retryCount = 1;
                        PlayerMovieActivity.exoPlayer.stop();
                        PlayerMovieActivity.setProgressBarVisible(activity, false);
                        MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                    }
                }
                return;
            }
            default: {
                PlayerSingleURLActivity activity = (PlayerSingleURLActivity) target;
                if (!activity.isFinishing()) {
                    int retryCount = activity.retryCount;
                    if (retryCount < 5) {
                        activity.retryCount = retryCount + 1;
                        Toast.makeText(activity, "Playback error - " + String.valueOf(activity.retryCount) + "/5 " + error.getMessage(), 0).show();
                        // The single URL retry calls startPlayback with no position, so no saved
                        // seek is looked up on this path.
                        activity.startPlayback();
                    } else {
                        activity.retryCount = 1;
                        PlayerSingleURLActivity.player.stop();
                        PlayerSingleURLActivity.setProgressBarVisible(activity, false);
                        MessageHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), 0);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(List cues) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerStateChanged(int value, boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        int kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
        int kind = this.kind;
    }

    // Playback states: 2 buffering, 3 ready, 4 ended.
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // State 1 (Player.STATE_IDLE) matches no condition in any branch, so it leaves every
        // screen unchanged.
        base.BaseActivity target = this.target;
        switch (kind) {
            case 0: {
                PlayerDownloadActivity activity = (PlayerDownloadActivity) target;
                if (playbackState == 3) {
                    // Download and local only toggle the progress bar; they keep no retry count to
                    // reset.
                    PlayerDownloadActivity.setProgressBarVisible(activity, false);
                } else if (playbackState == 2) {
                    PlayerDownloadActivity.setProgressBarVisible(activity, true);
                }
                return;
            }
            case 1: {
                PlayerEpisodesActivity activity = (PlayerEpisodesActivity) target;
                if (playbackState == 3) {
                    PlayerEpisodesActivity.setProgressBarVisible(activity, false);
                    // Reaching the ready state restores retryCount to 1, so a stream that recovers
                    // gets a full round of retries after its next error.
                    activity.retryCount = 1;
                } else if (playbackState == 2) {
                    PlayerEpisodesActivity.setProgressBarVisible(activity, true);
                } else if (playbackState == 4) {
                    LoudnessEnhancer loudnessEnhancer = PlayerEpisodesActivity.loudnessEnhancer;
                    try {
                        // At the end, the saved "epi_seek" entry for the finished episode is
                        // removed. Any exception, such as IndexOutOfBoundsException from a stale
                        // currentIndex, is printed and not rethrown, so the autoplay check below
                        // still runs.
                        EpisodeItem episode = (EpisodeItem) AppState.episodeList.get(AppState.currentIndex);
                        activity.seekProvider.removeSeek("epi_seek", episode.id, episode.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Autoplay runs only when the "is_autoplay_epg" preference is true, with false
                    // as the default. DelayedAction(4, activity) is then posted 30 ms later on a
                    // Handler bound to the current thread's looper.
                    if (((SharedPreferences) activity.spHelper.sharedPreferences).getBoolean("is_autoplay_epg", false)) {
                        new Handler().postDelayed(new DelayedAction(4, activity), 30L);
                    }
                }
                return;
            }
            case 2: {
                PlayerLiveActivity activity = (PlayerLiveActivity) target;
                if (playbackState == 3) {
                    // When live playback is ready, the fullscreen button switches to its close
                    // icon, progress is hidden and the retry budget is reset.
                    activity.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_close);
                    activity.setProgressVisible(false);
                    activity.retryCount = 1;
                } else if (playbackState == 2) {
                    LoudnessEnhancer loudnessEnhancer = PlayerLiveActivity.loudnessEnhancer;
                    activity.setProgressVisible(true);
                }
                return;
            }
            case 3: {
                PlayerLocalActivity activity = (PlayerLocalActivity) target;
                if (playbackState == 3) {
                    PlayerLocalActivity.setProgressBarVisible(activity, false);
                } else if (playbackState == 2) {
                    PlayerLocalActivity.setProgressBarVisible(activity, true);
                }
                return;
            }
            case 4: {
                PlayerMovieActivity activity = (PlayerMovieActivity) target;
                if (playbackState == 3) {
                    PlayerMovieActivity.setProgressBarVisible(activity, false);
                    activity.retryCount = 1;
                } else if (playbackState == 2) {
                    PlayerMovieActivity.setProgressBarVisible(activity, true);
                } else if (playbackState == 4) {
                    LoudnessEnhancer loudnessEnhancer = PlayerMovieActivity.loudnessEnhancer;
                    try {
                        // When a movie ends, only its "movie_seek" entry is cleared, with errors
                        // printed; this screen has no autoplay step.
                        activity.seekProvider.removeSeek("movie_seek", activity.streamId, activity.streamName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                PlayerSingleURLActivity activity = (PlayerSingleURLActivity) target;
                // The single URL screen handles the ready and buffering states only; an ended
                // state changes nothing.
                if (playbackState == 3) {
                    PlayerSingleURLActivity.setProgressBarVisible(activity, false);
                    activity.retryCount = 1;
                } else if (playbackState == 2) {
                    PlayerSingleURLActivity.setProgressBarVisible(activity, true);
                }
                return;
            }
        }
    }
}
