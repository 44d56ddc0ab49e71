// Stand-in for Guava's empty-map constant.
package collect;

public final class ListConstants {
    public static final TimelineType EMPTY_ENTRIES = new TimelineType();
}
