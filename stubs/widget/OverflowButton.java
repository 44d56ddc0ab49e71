// Stand-in for AppCompat's ActionMenuPresenter.OverflowMenuButton.
package widget;

import android.content.Context;
import android.widget.ImageView;

public class OverflowButton extends ImageView {

    public final ActionPresenter presenter;

    /**
     * Unlike AppCompat's button, this sets up no click handling or touch forwarding to the
     * overflow popup.
     */
    public OverflowButton(Context context, ActionPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }
}
