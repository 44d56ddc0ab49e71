// Stand-in for AndroidX WindowInsetsCompat.Impl over the platform insets.
package insets;

import android.view.WindowInsets;

public final class InsetsImpl {

    final WindowInsets insets;

    InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
