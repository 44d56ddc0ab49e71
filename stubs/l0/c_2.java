// Stand-in for media3's CueGroup (a listener parameter this player never sends).
package l0;

public final class c_2 {
}
