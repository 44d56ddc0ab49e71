// Stand-in for media3's MediaItem.
package androidx.media3.common;

import android.net.Uri;

import collect.ImmutableListHelper;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class MediaItem {
    public final LocalConfiguration localConfig;

    /**
     * Only localConfig is kept; media3's MediaItem also keeps the id, clipping, live config,
     * metadata and request metadata.
     */
    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfig,
            LiveConfiguration liveConfig, MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.localConfig = localConfig;
    }

    public static class LocalConfiguration {
        public final Uri uri;
        public final DrmConfiguration drmConfig;

        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfig, Object adsConfiguration, List streamKeys,
                String customCacheKey, ImmutableListHelper subtitleConfigurations, Object tag, long imageDurationMs) {
            this.uri = uri;
            this.drmConfig = drmConfig;
        }
    }

    // Live offsets are not targeted here.
    public static class LiveConfiguration {
        public LiveConfiguration(Builder builder) {
        }

        public static class Builder {
        }
    }

    // Items here are never clipped.
    public static class ClippingConfiguration {
        public static class Builder {
        }
    }

    public static class ClippingProperties {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    public static class DrmConfiguration {
        public final UUID scheme;
        public final Uri licenseUri;

        public DrmConfiguration(Builder builder) {
            this.scheme = builder.scheme;
            this.licenseUri = builder.licenseUri;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof DrmConfiguration)) {
                return false;
            }
            DrmConfiguration config = (DrmConfiguration) other;
            // Compares only scheme and license URI; media3 also compares license headers, session
            // flags and the key set id.
            return Objects.equals(scheme, config.scheme) && Objects.equals(licenseUri, config.licenseUri);
        }

        @Override
        public int hashCode() {
            return Objects.hash(scheme, licenseUri);
        }

        public static final class Builder {
            public Uri licenseUri;
            public UUID scheme;
        }
    }

    public static class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
