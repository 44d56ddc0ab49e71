// Stand-in for media3's DrmSession.
package app.menu;

public interface DrmSession {
}
