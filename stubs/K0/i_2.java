// Stand-in for media3's DefaultTrackSelector.Parameters.Builder under its obfuscated name.
package K0;

import trackselection.TrackPreferenceBuilder;
import trackselection.TrackSelectionApplier;

public final class i_2 extends TrackPreferenceBuilder {
    public i_2(TrackSelectionApplier parameters) {
        super(parameters);
    }

    public TrackPreferenceBuilder l(String language) {
        return setPreferredLanguage(language);
    }
}
