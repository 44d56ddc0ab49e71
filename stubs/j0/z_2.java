// Stand-in for media3's MediaItem.DrmConfiguration under its obfuscated name.
package j0;

import com.google.android.gms.internal.measurement.T1_2;

public final class z_2 extends media.DrmSchemeConfig {
    public z_2(T1_2 builder) {
        super(builder);
    }
}
