// Stand-in for AppCompat's ActionMenuItemView with its popup callback (J), invoker (H) and item (E).
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.menu.ItemInvoker;
import app.menu.MenuEntry;
import app.menu.PopupCallback;

public class ActionMenuItemView extends TextView {

    public PopupCallback J;
    public ItemInvoker H;
    public MenuEntry E;

    public ActionMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
