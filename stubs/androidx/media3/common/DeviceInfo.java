// Stand-in for media3's DeviceInfo (a listener parameter this player never sends).
package androidx.media3.common;

public final class DeviceInfo {
}
