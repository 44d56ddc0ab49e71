// Stand-in for media3's CacheBitmapLoader (R8 put it in a GMS package); sessions here show no artwork.
package com.google.android.gms.internal.measurement;

import androidx.media3.datasource.DataSourceBitmapLoader;

public final class L1_2 {
    public L1_2(DataSourceBitmapLoader bitmapLoader) {
    }
}
