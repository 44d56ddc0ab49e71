// Stand-in for AppCompat's ActionMenuPresenter: opens and closes the overflow popup of a menu.
package widget;

import android.os.Handler;
import android.os.Looper;

import app.menu.MenuModel;
import app.menu.PopupHelper;
import app.menu.PresenterCallback;

public class ActionPresenter {

    public PresenterCallback callback;
    public MenuModel menu;
    public PopupHelper actionButtonPopup;
    public PopupHelper overflowPopup;
    public Runnable postedOpenRunnable;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Opens the overflow popup on the next loop, as a posted open that can still be cancelled. */
    public boolean showOverflowMenu() {
        if (overflowPopup == null || overflowPopup.isShowing() || postedOpenRunnable != null) return false;
        postedOpenRunnable = () -> {
            postedOpenRunnable = null;
            overflowPopup.show();
        };
        handler.post(postedOpenRunnable);
        return true;
    }

    public boolean hideOverflowMenu() {
        if (postedOpenRunnable != null) {
            handler.removeCallbacks(postedOpenRunnable);
            postedOpenRunnable = null;
            return true;
        }
        if (overflowPopup != null && overflowPopup.isShowing()) {
            overflowPopup.dismiss();
            return true;
        }
        return false;
    }
}
