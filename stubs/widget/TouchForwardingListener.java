// Stand-in for AppCompat's ForwardingListener: a press on the view hands the gesture to its popup.
package widget;

import android.view.MotionEvent;
import android.view.View;

import app.menu.ShowablePopup;

public abstract class TouchForwardingListener implements View.OnTouchListener {

    private boolean forwarding;

    public TouchForwardingListener(View view) {
        view.setOnTouchListener(this);
    }

    public abstract ShowablePopup getPopup();

    public abstract boolean onForwardingStarted();

    public boolean onForwardingStopped() {
        ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing()) popup.dismiss();
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Forwarding starts at once on a press, whereas AppCompat waits for a long press
                // or a drag outside the view.
                forwarding = onForwardingStarted();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (forwarding) forwarding = !onForwardingStopped();
                return true;
            default:
                break;
        }
        return forwarding;
    }
}
