// Stand-in for media3's Player.PositionInfo (a listener parameter this player never sends).
package j0;

public final class Y_2 {
}
