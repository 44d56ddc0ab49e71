// Stand-in for AppCompat's ShowableListMenu.
package app.menu;

public interface ShowablePopup {

    boolean isShowing();

    void dismiss();
}
