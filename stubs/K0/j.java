// Stand-in for media3's DefaultTrackSelector.Parameters under its obfuscated name.
package K0;

public final class j extends trackselection.TrackSelectionApplier {
    public j(trackselection.TrackPreferenceBuilder builder) {
        super(builder);
    }
}
