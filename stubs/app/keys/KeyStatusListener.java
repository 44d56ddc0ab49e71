// Stand-in for media3's ExoMediaDrm.OnKeyStatusChangeListener.
package app.keys;

public interface KeyStatusListener {
}
