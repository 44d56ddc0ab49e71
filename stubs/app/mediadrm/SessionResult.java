// Stand-in for media3's ExoMediaDrm.KeyRequest.
package app.mediadrm;

public final class SessionResult {
}
