// Stand-in for GMS's Feature (callers only pass arrays of it along).
package com.google.android.gms.common;

public final class Feature {
}
