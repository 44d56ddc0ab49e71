/*
 * Turns a tap on the local player's back or forward button into a 10-second relative seek through
 * PlayerLocalActivity's static seekRelative.
 */
package listener;

import android.view.View;

import lantevik.welmetro.activity.player.PlayerLocalActivity;

// The local player's seek buttons: kind 0 back, 1 forward, 10 s each.
public final class ControlClickListener implements View.OnClickListener {
    public final PlayerLocalActivity activity;
    public final int kind;

    public ControlClickListener(PlayerLocalActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 seeks by -10000 ms; any other kind seeks by +10000 ms.
        PlayerLocalActivity.seekRelative(kind == 0 ? -10000 : 10000);
    }
}
