// Stand-in for media3's BaseRenderer.
package renderer;

public class RendererBase {
    public final Object lock = new Object();
    public CapabilitiesListener capabilitiesListener;
}
