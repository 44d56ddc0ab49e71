package lantevik.welmetro.util.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import control.BrightnessController;
import lantevik.welmetro.R;

/**
 * The player view of every player screen: the volume text with its icon, and brightness by a
 * vertical swipe.
 */
public class CustomPlayerView extends PlayerView {
    // Posted 800 ms after the last volume key so the volume text goes away.
    public final Runnable clearMessageRunnable = () -> setCustomErrorMessage(null);
    // Volume-up presses in a row that left the stream volume unchanged.
    public int volumeUpRepeatCount;
    private BrightnessController brightnessControl;
    private float lastY;
    private boolean swiping;

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrightnessControl(BrightnessController brightnessControl) {
        this.brightnessControl = brightnessControl;
    }

    public void setIconVolume(boolean volumeActive) {
        ((TextView) findViewById(R.id.exo_error_message)).setCompoundDrawablesWithIntrinsicBounds(volumeActive
                ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode, 0, 0, 0);
    }

    // A boosted volume is shown in the accent colour.
    public void setHighlight(boolean active) {
        ((TextView) findViewById(R.id.exo_error_message)).setTextColor(active
                ? getResources().getColor(R.color.player_boost, null) : Color.WHITE);
    }

    // A vertical swipe of more than 1/20 of the height changes the brightness by the swiped
    // share of the height; anything else is a tap for the controller.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brightnessControl != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float delta = lastY - event.getY();
                    if (swiping || Math.abs(delta) > getHeight() / 20f) {
                        swiping = true;
                        brightnessControl.change(delta / getHeight());
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (swiping) return true;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
