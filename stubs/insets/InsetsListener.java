// Stand-in for AndroidX OnApplyWindowInsetsListener.
package insets;

import android.view.View;

public interface InsetsListener {

    Insets onApplyInsets(View view, Insets insets);
}
