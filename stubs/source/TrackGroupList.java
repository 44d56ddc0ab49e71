// Stand-in for media3's TrackGroupArray.
package source;

import common.TrackGroupInfo;

public final class TrackGroupList {
    public final int length;
    private final TrackGroupInfo[] groups;

    /**
     * Duplicate groups pass unchecked here, whereas media3's TrackGroupArray logs an error for
     * them.
     */
    public TrackGroupList(TrackGroupInfo... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }
}
