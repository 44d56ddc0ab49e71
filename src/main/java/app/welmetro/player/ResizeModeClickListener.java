/*
 * Each click sets the PlayerView resize mode, calls s1() on the static player, shows the
 * controller with a mode label, and hands the resize button to the activity's next listener field.
 * After kind 0 the next is zoom, after kind 1 it is fit, and for any other kind it is fill. One
 * button therefore steps through the modes by swapping listeners.
 */
package app.welmetro.player;

import android.view.View;

import lantevik.welmetro.activity.player.PlayerEpisodesActivity;

import util.AppUtils;

// Cycles the resize mode: fill, then zoom, then fit.
public final class ResizeModeClickListener implements View.OnClickListener {
    public final PlayerEpisodesActivity activity;
    public final int kind;

    public ResizeModeClickListener(PlayerEpisodesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerEpisodesActivity activity;
        activity = this.activity;
        switch (kind) {
            case 0: {
                // Media3 AspectRatioFrameLayout constants: 3 is RESIZE_MODE_FILL, 4 is
                // RESIZE_MODE_ZOOM, 0 is RESIZE_MODE_FIT.
                activity.playerView.setResizeMode(3);
                PlayerEpisodesActivity.exoPlayer.s1();
                activity.playerView.showController();
                AppUtils.showResizeMode(activity.playerView, "Full Scree");
                // This swap moves the cycle forward; without it, every press would apply fill
                // again.
                activity.resizeButton.setOnClickListener(activity.zoomClickListener);
                return;
            }
            case 1: {
                activity.playerView.setResizeMode(4);
                PlayerEpisodesActivity.exoPlayer.s1();
                activity.playerView.showController();
                AppUtils.showResizeMode(activity.playerView, "Zoom");
                activity.resizeButton.setOnClickListener(activity.fitClickListener);
                return;
            }
            default: {
                activity.playerView.setResizeMode(0);
                PlayerEpisodesActivity.exoPlayer.s1();
                activity.playerView.showController();
                AppUtils.showResizeMode(activity.playerView, "Fit");
                // Handing the button back to fillClickListener closes the loop, so the press after
                // fit starts again at fill.
                activity.resizeButton.setOnClickListener(activity.fillClickListener);
            }
        }
    }
}
