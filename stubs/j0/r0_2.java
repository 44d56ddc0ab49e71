// Stand-in for media3's Tracks (a listener parameter this player never sends).
package j0;

public final class r0_2 {
}
