// Stand-in for media3's DefaultTrackSelector.Parameters.Builder.
package trackselection;

public class TrackPreferenceBuilder {
    public int ignoredTextFlags;
    String preferredLanguage;

    // Starts from the given parameters, or from the defaults when there are none.
    public TrackPreferenceBuilder(TrackSelectionApplier parameters) {
        if (parameters != null) {
            ignoredTextFlags = parameters.ignoredTextFlags;
            preferredLanguage = parameters.preferredLanguage;
        }
    }

    public TrackPreferenceBuilder setPreferredLanguage(String language) {
        preferredLanguage = language;
        return this;
    }
}
