// Stand-in for media3's VideoSize (a listener parameter this player never sends).
package j0;

public final class u0_2 {
}
