/*
 * Supplies the popup and the start and stop hooks for a touch-forwarding listener, in one of two
 * roles fixed by the constructor. Kind 0 works on an ActionMenuItemView and reaches its popup
 * through the item's callback and presenter. Kind 1 works on an OverflowButton and reaches its
 * presenter's overflow popup. Every override switches on kind and casts target to the matching
 * type.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

import widget.ActionPopupCallback;
import widget.ActionPresenter;
import widget.OverflowButton;
import widget.TouchForwardingListener;

public final class ActionMenuItemForwardingListener extends TouchForwardingListener {
    /**
     * Set to 0 or 1 by the two constructors; it picks the branch each override takes and so the
     * type target is cast to.
     */
    public final int kind;
    public final View target;

    public ActionMenuItemForwardingListener(ActionMenuItemView view) {
        super(view);
        this.kind = 0;
        this.target = view;
    }

    /**
     * The listener is attached to view, while target keeps the OverflowButton whose presenter the
     * overrides use.
     */
    public ActionMenuItemForwardingListener(OverflowButton menuPopup, View view) {
        super(view);
        this.kind = 1;
        this.target = menuPopup;
    }

    @Override
    public final ShowablePopup getPopup() {
        switch (this.kind) {
            case 0: {
                ShowablePopup popup;
                ActionMenuItemView view = (ActionMenuItemView) this.target;
                PopupCallback itemData = view.J;
                // When the view's J field is null, no popup is returned.
                if (itemData == null) {
                    return null;
                }
                ActionPopupCallback c = (ActionPopupCallback) itemData;
                PopupHelper helper = c.presenter.actionButtonPopup;
                popup = helper != null ? helper.getPopup() : null;
                return popup;
            }
            default: {
                PopupHelper helper = ((OverflowButton) this.target).presenter.overflowPopup;
                return helper == null ? null : helper.getPopup();
            }
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        switch (this.kind) {
            case 0:
                boolean z = false;
                ItemInvoker menu = ((ActionMenuItemView) this.target).H;
                // Returns true only when the invocation succeeds and the popup is then showing; a
                // failed invocation, or a missing or hidden popup, gives false.
                if (menu != null && menu.invokeItem(((ActionMenuItemView) this.target).E)) {
                    ShowablePopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        z = true;
                    }
                    return z;
                }
                return false;
            // Opening the overflow menu always counts as a started forward, so this role returns
            // true without checking the popup.
            default:
                ((OverflowButton) this.target).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override
    public boolean onForwardingStopped() {
        switch (this.kind) {
            case 1:
                ActionPresenter menuPopupHelper = ((OverflowButton) this.target).presenter;
                // Only hide when no open is still pending.
                boolean hidden = menuPopupHelper.postedOpenRunnable == null;
                if (hidden) {
                    menuPopupHelper.hideOverflowMenu();
                }
                return hidden;
            default:
                // Kind 0 keeps the base class behaviour.
                return super.onForwardingStopped();
        }
    }
}
