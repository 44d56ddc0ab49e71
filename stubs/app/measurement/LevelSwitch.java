// Stand-in for a decompiled switch map: the log channel picked per level ordinal (levels.LevelIndex):
// 1 debug, 2 error, 3 warning, 4 verbose, 0 info.
package app.measurement;

public final class LevelSwitch {
    public static final int[] MAP = {4, 1, 0, 3, 2};

    private LevelSwitch() {
    }
}
