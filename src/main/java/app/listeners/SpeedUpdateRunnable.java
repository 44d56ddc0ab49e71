/*
 * Updates the speed-test gauge on the NetworkSpeedActivity held in delegate.delegate. Mode 0
 * animates the needle from the static previousSpeed to currentSpeed over 500 ms and shows the
 * download speed. Any other mode sets the needle straight to currentSpeed and shows the total
 * speed. Both paths format the speed passed in, not the static angles. It touches views, so it
 * must run on the UI thread.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.memory.MultiDelegate;
import lantevik.welmetro.activity.NetworkSpeedActivity;

public final class SpeedUpdateRunnable implements Runnable {

    public final int mode;
    public final MultiDelegate delegate;
    public final double speed;

    public SpeedUpdateRunnable(MultiDelegate delegate, double speed, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.speed = speed;
    }

    @Override
    public final void run() {
        // If the delegate holds anything other than a NetworkSpeedActivity, the cast throws
        // ClassCastException.
        if (mode != 0) {
            ((NetworkSpeedActivity) delegate.delegate).needle.setRotation(NetworkSpeedActivity.currentSpeed);
            ((NetworkSpeedActivity) delegate.delegate).totalSpeed.setText("Total Speed: " + NetworkSpeedActivity.formatSpeed(speed));
            return;
        }
        // The angles are in degrees. A pivot of 0.5 relative to the needle's own size turns it
        // about its center.
        RotateAnimation animation = new RotateAnimation(NetworkSpeedActivity.previousSpeed, NetworkSpeedActivity.currentSpeed, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setInterpolator(new LinearInterpolator());
        // 500 ms matches the delay NetworkSpeedClickListener waits before starting SpeedTestTask.
        animation.setDuration(500);
        ((NetworkSpeedActivity) delegate.delegate).needle.startAnimation(animation);
        ((NetworkSpeedActivity) delegate.delegate).downloadSpeed.setText("Download Speed: " + NetworkSpeedActivity.formatSpeed(speed));
    }
}
