// Stand-in for media3 lambdas merged by kind: 3 (download), 4 (local) and 6 (single URL) are a player
// screen's controller visibility listener; 13 makes a progressive source's extractors from its target.
package streaming;

import android.view.View;

import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import util.AppUtils;
import androidx.media3.ui.PlayerView;

public class PlayerCallback implements PlayerView.ControllerVisibilityListener {
    public final int kind;
    public final Object target;

    public PlayerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // As for the live screen: back hides the shown controller, and while it is fully shown the keys
    // move through it instead of seeking.
    @Override
    public void onVisibilityChanged(int visibility) {
        boolean shown = visibility == View.VISIBLE;
        switch (kind) {
            case 3: {
                PlayerDownloadActivity activity = (PlayerDownloadActivity) target;
                PlayerDownloadActivity.pauseBeforeExit = shown;
                PlayerDownloadActivity.controlsLocked = activity.playerView.isControllerFullyVisible();
                AppUtils.updateSystemUi(activity, activity.playerView, shown);
                return;
            }
            case 4: {
                PlayerLocalActivity activity = (PlayerLocalActivity) target;
                PlayerLocalActivity.backPressArmed = shown;
                AppUtils.updateSystemUi(activity, activity.playerView, shown);
                return;
            }
            case 6: {
                PlayerSingleURLActivity activity = (PlayerSingleURLActivity) target;
                PlayerSingleURLActivity.confirmExit = shown;
                PlayerSingleURLActivity.isLocked = activity.playerView.isControllerFullyVisible();
                AppUtils.updateSystemUi(activity, activity.playerView, shown);
                return;
            }
        }
    }
}
