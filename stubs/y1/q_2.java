// Stand-in for media3's MediaSession.ControllerInfo.
package y1;

public final class q_2 {
}
