// Stand-in for AndroidX CoordinatorLayout.LayoutParams: a child's layout with its behaviour.
package coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ChildLayoutParams extends FrameLayout.LayoutParams {

    public Object behavior;

    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
