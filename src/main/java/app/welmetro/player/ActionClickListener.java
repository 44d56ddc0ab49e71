/*
 * Handles taps on the single URL player screen's action views, choosing the effect by the kind
 * fixed at construction, with one instance made for each view.
 */
package app.welmetro.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

// The single URL screen's actions: kind 0 back, 1 seek forward 10 s, 2 the system volume panel.
public final class ActionClickListener implements View.OnClickListener {
    public final PlayerSingleURLActivity activity;
    public final int kind;

    public ActionClickListener(PlayerSingleURLActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Jumps 10000 ms ahead through the activity's static seek helper, so no instance
                // state is needed.
                PlayerSingleURLActivity.seekBy(10000);
                return;
            // Any kind other than 0 or 1 lands here; ADJUST_SAME leaves the level unchanged and
            // FLAG_SHOW_UI only brings up the system volume panel.
            default:
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }
}
