// Stand-in for AppCompat's SubMenuBuilder: a menu opened from an item of its parent menu.
package app.menu;

public class SubMenuModel extends MenuModel {

    public final MenuModel parentMenu;
    public final Object item;

    public SubMenuModel(MenuModel parentMenu, Object item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
