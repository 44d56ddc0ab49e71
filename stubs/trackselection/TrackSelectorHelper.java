// Stand-in for media3's DefaultTrackSelector: holds the track selection parameters.
package trackselection;

import android.content.Context;

public class TrackSelectorHelper {
    protected TrackSelectionApplier parameters = new TrackSelectionApplier(new TrackPreferenceBuilder(null));

    public TrackSelectorHelper(Context context) {
    }

    public TrackPreferenceBuilder newPreferenceBuilder() {
        return new TrackPreferenceBuilder(parameters);
    }

    public void applySelection(TrackSelectionApplier parameters) {
        this.parameters = parameters;
    }
}
