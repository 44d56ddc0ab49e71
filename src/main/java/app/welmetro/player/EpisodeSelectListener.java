/*
 * Handles episode picks and controller visibility changes on the episodes player.
 * onEpisodeSelected writes the chosen index to the shared AppState and restarts playback from that
 * episode's saved seek position. onVisibilityChanged copies the controller's visibility into
 * static flags on PlayerEpisodesActivity, the unlock overlay, the episodes button and the system
 * UI.
 */
package app.welmetro.player;

import androidx.media3.ui.PlayerView;

import android.media.audiofx.LoudnessEnhancer;

import java.util.ArrayList;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;

import app.state.AppState;

import app.model.EpisodeItem;

import util.AppUtils;

import app.database.EpisodeSeekProvider;

public final class EpisodeSelectListener implements PlayerView.ControllerVisibilityListener {
    public final PlayerEpisodesActivity activity;

    public EpisodeSelectListener(PlayerEpisodesActivity activity) {
        this.activity = activity;
    }

    /**
     * index must lie inside AppState.episodeList, or get throws IndexOutOfBoundsException.
     * currentIndex is written first because the lookup reads it back; the seek entry is then found
     * under "epi_seek" by that episode's id and title.
     */
    public void onEpisodeSelected(int index) {
        LoudnessEnhancer loudnessEnhancer = PlayerEpisodesActivity.loudnessEnhancer;
        PlayerEpisodesActivity activity = this.activity;
        AppState.currentIndex = index;
        EpisodeSeekProvider seekProvider = activity.seekProvider;
        ArrayList list = AppState.episodeList;
        activity.startPlayback(seekProvider.getSeek("epi_seek", ((EpisodeItem) list.get(AppState.currentIndex)).id, ((EpisodeItem) list.get(AppState.currentIndex)).title));
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        LoudnessEnhancer loudnessEnhancer = PlayerEpisodesActivity.loudnessEnhancer;
        PlayerEpisodesActivity activity = this.activity;
        // 0 is View.VISIBLE, so controllerVisible is true only while the controller is shown.
        PlayerEpisodesActivity.controllerVisible = visibility == 0;
        PlayerEpisodesActivity.controllerFullyVisible = activity.playerView.isControllerFullyVisible();
        activity.findViewById(R.id.unlock_controls_view).setVisibility(visibility);
        // The episodes button follows the visibility only while the index is inside the list; with
        // 5 episodes and currentIndex 5, it is left unchanged.
        if (AppState.currentIndex < AppState.episodeList.size()) {
            activity.episodesButton.setVisibility(visibility);
        }
        AppUtils.updateSystemUi(activity, activity.playerView, visibility == 0);
        // On TV, the play/pause button takes focus when the controller appears, so D-pad input
        // starts on it.
        if (PlayerEpisodesActivity.isTv && visibility == 0) {
            activity.findViewById(R.id.exo_play_pause).requestFocus();
        }
    }
}
