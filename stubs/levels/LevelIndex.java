// Stand-in for the ordinal look-up of a decompiled switch over android.util.Log levels.
package levels;

import android.util.Log;

public final class LevelIndex {

    private LevelIndex() {
    }

    // VERBOSE is 0 through ERROR at 4.
    public static int indexOf(int level) {
        if (level < Log.VERBOSE || level > Log.ERROR) {
            throw new IllegalArgumentException("Unknown log level: " + level);
        }
        return level - Log.VERBOSE;
    }
}
