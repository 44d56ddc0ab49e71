package listener;

import android.view.View;

import base.BaseActivity;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;

// Kind 0 is the lock: the live screen's overlay (shown while locked) unlocks, the download
// screen's button toggles the lock. Other kinds hide the controller.
public final class PlayerActionListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public PlayerActionListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof PlayerLiveActivity) {
            PlayerLiveActivity live = (PlayerLiveActivity) activity;
            if (kind == 0) {
                live.overlayLayout.setVisibility(View.GONE);
                live.playerView.setUseController(true);
                live.playerView.showController();
            } else {
                live.playerView.hideController();
            }
            return;
        }
        PlayerDownloadActivity download = (PlayerDownloadActivity) activity;
        if (kind == 0) {
            // The button's selected state is the lock; while locked there is no controller.
            boolean locked = !download.actionButton.isSelected();
            download.actionButton.setSelected(locked);
            download.actionButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
            download.playerView.setUseController(!locked);
        } else {
            download.playerView.hideController();
        }
    }
}
