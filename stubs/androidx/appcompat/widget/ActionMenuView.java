// Stand-in for AppCompat's ActionMenuView with its menu callback (S) and item-click listener (a0).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.menu.MenuCallback;
import widget.ItemClickListener;

public class ActionMenuView extends LinearLayout {

    public MenuCallback S;
    public ItemClickListener a0;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
