// Stand-in for AppCompat's MenuPopupHelper: a popup menu that is shown or not.
package app.menu;

public class PopupHelper implements ShowablePopup {

    private boolean showing;

    public ShowablePopup getPopup() {
        return this;
    }

    public void show() {
        showing = true;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        showing = false;
    }
}
