// Stand-in for AndroidX CoordinatorLayout: a FrameLayout that keeps the last window insets it got.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.media.glue.MultiTypeHandler;
import coordinator.ChildLayoutParams;
import insets.Insets;
import insets.InsetsListener;

public class CoordinatorLayout extends FrameLayout {

    public Insets mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InsetsListener listener = new MultiTypeHandler(10, this);
        setOnApplyWindowInsetsListener((view, insets) -> {
            listener.onApplyInsets(view, new Insets(insets));
            return insets;
        });
    }

    @Override
    public ChildLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    @Override
    protected ChildLayoutParams generateDefaultLayoutParams() {
        // Defaults to MATCH_PARENT here; AndroidX uses WRAP_CONTENT for both sides.
        return new ChildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof ChildLayoutParams;
    }

    @Override
    protected ChildLayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Keeps only width and height; AndroidX also copies margins.
        return new ChildLayoutParams(params.width, params.height);
    }
}
