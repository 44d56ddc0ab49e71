// Stand-in for media3's TrackGroup.
package common;

public final class TrackGroupInfo {
}
