// Stand-in for media3's ExoMediaDrm event.
package app.mediadrm;

public final class DrmEvent {
}
