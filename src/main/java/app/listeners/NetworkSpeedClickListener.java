package app.listeners;

import android.os.Handler;
import android.view.View;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.NetworkSpeedActivity;

/**
 * Mode 0 closes the activity. Any other mode swaps the two views and runs SpeedTestTask 500 ms
 * later on the Handler's thread.
 */
public final class NetworkSpeedClickListener implements View.OnClickListener {

    public final int mode;
    public final NetworkSpeedActivity activity;

    public NetworkSpeedClickListener(NetworkSpeedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            activity.findViewById(R.id.btn_speed_start).setVisibility(View.GONE);
            activity.findViewById(R.id.lyt_speed_progress).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new SpeedTestTask(activity), 500);
            return;
        }
        activity.finish();
    }
}
