// Stand-in for AppCompat's MenuBuilder.ItemInvoker.
package app.menu;

public interface ItemInvoker {

    boolean invokeItem(MenuEntry item);
}
