package control;

import android.content.res.Resources;

import androidx.media3.common.Format;
import lantevik.welmetro.R;

/**
 * The track name provider that the player screens put into the controller (its field "G"); the
 * track dialog names the video track with it.
 */
public final class ResourcesAwareBrightness {
    private final Resources resources;

    public ResourcesAwareBrightness(Resources resources) {
        this.resources = resources;
    }

    // A track whose format is not known yet is "unknown".
    public String getTrackName(Format format) {
        return format == null || format.sampleMimeType == null ? resources.getString(R.string.track_unknown)
                : resources.getString(R.string.track_video, format.sampleMimeType);
    }
}
