// Stand-in for media3's DefaultTrackSelector under its obfuscated name.
package K0;

import android.content.Context;

import trackselection.TrackSelectionApplier;
import trackselection.TrackSelectorHelper;

public final class q_2 extends TrackSelectorHelper {
    public q_2(Context context) {
        super(context);
    }

    public i_2 d() {
        return new i_2(parameters);
    }

    public void m(TrackSelectionApplier parameters) {
        applySelection(parameters);
    }
}
