// Stand-in for media3's RendererCapabilities.Listener.
package renderer;

public interface CapabilitiesListener {
    void onCapabilitiesChanged();
}
