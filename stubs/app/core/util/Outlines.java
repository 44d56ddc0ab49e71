// Stand-in for an R8-merged class of outlined static helpers (inflating, string building, flags).
package app.core.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class Outlines {

    private Outlines() {
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** Packs renderer capability flags (format, adaptive, tunneling, decoder support) into one int. */
    public static int rendererCapabilities(int format, int adaptive, int tunneling, int decoder) {
        return format | adaptive | tunneling | decoder;
    }

    /** An outlined look-up whose result its callers drop. */
    public static void ignore(Object value) {
    }
}
