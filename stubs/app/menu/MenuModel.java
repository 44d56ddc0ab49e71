// Stand-in for AppCompat's MenuBuilder: a menu that is open until it is closed.
package app.menu;

public class MenuModel {

    public boolean open = true;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        open = false;
    }
}
