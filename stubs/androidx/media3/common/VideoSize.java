// Stand-in for media3's VideoSize (a listener parameter this player never sends).
package androidx.media3.common;

public final class VideoSize {
}
