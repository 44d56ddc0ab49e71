// Stand-in for media3's Tracks (a listener parameter this player never sends).
package androidx.media3.common;

public final class Tracks {
}
