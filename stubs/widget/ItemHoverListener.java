// Stand-in for AppCompat's MenuItemHoverListener.
package widget;

import app.menu.MenuEntry;
import app.menu.MenuModel;

public interface ItemHoverListener {

    void cancelPending(MenuModel menu, MenuEntry item);

    void postDelayedCallback(MenuModel menu, MenuEntry item);
}
