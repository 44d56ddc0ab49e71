// Stand-in for AppCompat's MenuItemImpl: one item of a menu.
package app.menu;

public class MenuEntry {
}
