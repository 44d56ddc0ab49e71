// Stand-in for one of RxJava's Functions constants (a merged lambda class; kind picks the lambda).
package app.core.util;

public final class SeekableTimelineHelper {
    public final int kind;

    public SeekableTimelineHelper(int kind) {
        this.kind = kind;
    }
}
