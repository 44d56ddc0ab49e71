// Stand-in for media3's DeviceInfo (a listener parameter this player never sends).
package j0;

public final class T_2 {
}
