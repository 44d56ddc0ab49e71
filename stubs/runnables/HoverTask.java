// Stand-in for AppCompat CascadingMenuPopup's hover runnable: closes the menu showing after the hovered one.
package runnables;

import app.menu.MenuEntry;
import app.menu.MenuModel;
import app.menu.ShownMenu;
import app.menu.TypedDelegate;

public final class HoverTask implements Runnable {

    private final ShownMenu next;

    public HoverTask(TypedDelegate owner, ShownMenu next, MenuEntry item, MenuModel menu, int kind) {
        this.next = next;
    }

    @Override
    public void run() {
        if (next != null) next.menu.close(false);
    }
}
