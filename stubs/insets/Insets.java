// Stand-in for AndroidX WindowInsetsCompat: the window insets handed to a view.
package insets;

import android.view.WindowInsets;

public final class Insets {

    public final InsetsImpl impl;

    public Insets(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int topInset() {
        return impl.insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Insets && impl.insets.equals(((Insets) other).impl.insets);
    }

    @Override
    public int hashCode() {
        return impl.insets.hashCode();
    }
}
