// Stand-in for an R8-merged class of outlined static helpers (inflating, string building, flags).
package com.google.android.gms.internal.measurement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class y1_2 {

    private y1_2() {
    }

    public static View j(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String k(int value, String prefix) {
        return prefix + value;
    }

    /** Packs renderer capability flags (format, adaptive, tunneling, decoder support) into one int. */
    public static int d(int format, int adaptive, int tunneling, int decoder) {
        return format | adaptive | tunneling | decoder;
    }

    /** An outlined look-up whose result its callers drop. */
    public static void s(Object value) {
    }
}
