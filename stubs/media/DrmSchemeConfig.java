// Stand-in for media3's MediaItem.DrmConfiguration.
package media;

import android.net.Uri;

import com.google.android.gms.internal.measurement.T1_2;

import java.util.Objects;
import java.util.UUID;

public class DrmSchemeConfig {
    public final UUID scheme;
    public final Uri licenseUri;

    public DrmSchemeConfig(T1_2 builder) {
        this.scheme = builder.e;
        this.licenseUri = builder.a;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DrmSchemeConfig)) {
            return false;
        }
        DrmSchemeConfig config = (DrmSchemeConfig) other;
        return Objects.equals(scheme, config.scheme) && Objects.equals(licenseUri, config.licenseUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scheme, licenseUri);
    }
}
