// Stand-in for media3's DefaultTrackSelector.Parameters.
package trackselection;

public class TrackSelectionApplier {
    final int ignoredTextFlags;
    final String preferredLanguage;

    public TrackSelectionApplier(TrackPreferenceBuilder builder) {
        this.ignoredTextFlags = builder.ignoredTextFlags;
        this.preferredLanguage = builder.preferredLanguage;
    }
}
