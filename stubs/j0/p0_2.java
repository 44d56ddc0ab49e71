// Stand-in for media3's TrackSelectionParameters (a listener parameter this player never sends).
package j0;

public final class p0_2 {
}
