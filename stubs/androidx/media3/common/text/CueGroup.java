// Stand-in for media3's CueGroup (a listener parameter this player never sends).
package androidx.media3.common.text;

public final class CueGroup {
}
