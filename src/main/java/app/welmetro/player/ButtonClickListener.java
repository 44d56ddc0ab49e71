/*
 * Seeks the single URL player by a fixed ten seconds on each tap; kind 0 moves forward and every
 * other kind moves back.
 */
package app.welmetro.player;

import android.view.View;

import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

// The single URL screen's seek buttons: kind 0 forward, 1 back, 10 s each.
public final class ButtonClickListener implements View.OnClickListener {
    public final PlayerSingleURLActivity activity;
    public final int kind;

    public ButtonClickListener(PlayerSingleURLActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The offset is in milliseconds.
        PlayerSingleURLActivity.seekBy(kind == 0 ? 10000 : -10000);
    }
}
