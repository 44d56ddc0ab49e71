// Stand-in for media3's Metadata (a listener parameter this player never sends).
package j0;

public final class W_2 {
}
