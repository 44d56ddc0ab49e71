package listener;

import android.view.View;

import base.BaseActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.util.player.CustomPlayerView;

// The local and download players' buttons: kind 0 closes the screen, any other kind switches
// the picture between fit (0) and fill (3).
public final class PlayerClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public PlayerClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        CustomPlayerView playerView = activity instanceof PlayerLocalActivity
                ? ((PlayerLocalActivity) activity).playerView : ((PlayerDownloadActivity) activity).playerView;
        playerView.setResizeMode(playerView.getResizeMode() == 0 ? 3 : 0);
    }
}
