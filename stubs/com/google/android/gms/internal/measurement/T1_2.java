// Stand-in for media3's MediaItem.DrmConfiguration.Builder (R8 put it in a GMS package).
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.UUID;

public final class T1_2 {
    public Uri a;
    public UUID e;
}
