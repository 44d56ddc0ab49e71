/*
 * Copies the live player's controller visibility into static flags on PlayerLiveActivity and into
 * the system UI. On TV, it also moves focus to the fullscreen button when the controller appears.
 */
package app.welmetro.player;

import androidx.media3.ui.PlayerView;

import android.media.audiofx.LoudnessEnhancer;

import lantevik.welmetro.activity.player.PlayerLiveActivity;

import util.AppUtils;

public final class LiveControlsListener implements PlayerView.ControllerVisibilityListener {
    public final PlayerLiveActivity activity;

    public LiveControlsListener(PlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        LoudnessEnhancer loudnessEnhancer = PlayerLiveActivity.loudnessEnhancer;
        PlayerLiveActivity activity = this.activity;
        // 0 is View.VISIBLE, so exitOnBack is true only while the controller is shown;
        // controlsLocked takes the result of isControllerFullyVisible.
        PlayerLiveActivity.exitOnBack = visibility == 0;
        PlayerLiveActivity.controlsLocked = activity.playerView.isControllerFullyVisible();
        AppUtils.updateSystemUi(activity, activity.playerView, visibility == 0);
        if (PlayerLiveActivity.isTv && visibility == 0) {
            activity.fullscreenButton.requestFocus();
        }
    }
}
