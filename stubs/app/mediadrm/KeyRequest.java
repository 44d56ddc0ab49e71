// Stand-in for media3's ExoMediaDrm.ProvisionRequest.
package app.mediadrm;

public final class KeyRequest {
}
