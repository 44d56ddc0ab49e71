// Stand-in for AppCompat's MenuPresenter.Callback.
package app.menu;

public interface PresenterCallback {

    void onTrackSelected(MenuModel menu, boolean allMenusAreClosing);

    boolean isTrackAvailable(MenuModel subMenu);
}
