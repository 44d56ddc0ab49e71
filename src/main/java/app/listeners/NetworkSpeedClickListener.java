package app.listeners;

import android.os.Handler;
import android.view.View;

import lantevik.welmetro.activity.NetworkSpeedActivity;

/**
 * Mode 0 closes the activity. Any other mode swaps the two views and runs the e_2 task 500 ms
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
            activity.findViewById(2131362730).setVisibility(View.GONE);
            activity.findViewById(2131362450).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new com.google.android.material.timepicker.e_2(24, activity), 500);
            return;
        }
        activity.finish();
    }
}
