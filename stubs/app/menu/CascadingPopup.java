// Stand-in for AppCompat's CascadingMenuPopup: the menus showing side by side and their hover timer.
package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {

    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShownMenu> showingMenus = new ArrayList<>();
}
