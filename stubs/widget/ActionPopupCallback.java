// Stand-in for AppCompat's ActionMenuPresenter.ActionMenuPopupCallback.
package widget;

import app.menu.PopupCallback;

/**
 * Unlike AppCompat's callback, this stub does not override getPopup to return the action-button
 * popup.
 */
public class ActionPopupCallback extends PopupCallback {

    public final ActionPresenter presenter;

    public ActionPopupCallback(ActionPresenter presenter) {
        this.presenter = presenter;
    }
}
