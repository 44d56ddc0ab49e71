package app.welmetro.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import lantevik.welmetro.R;

/**
 * Shows the battery level on a player screen's overlay icon.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final ImageView icon;

    // kind names the screen that registers it (0 download, 2 live, 3 local, 5 single URL); all
    // of them show the same icon.
    public BatteryReceiver(ImageView icon, int kind) {
        this.icon = icon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = Math.max(1, intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
        icon.setImageResource(percent > 60 ? R.drawable.ic_battery_full
                : percent > 20 ? R.drawable.ic_battery_half : R.drawable.ic_battery_low);
    }
}
