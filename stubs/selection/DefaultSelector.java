// Stand-in for media3's DefaultTrackSelector (its renderer-capabilities hook).
package selection;

import renderer.CapabilitiesListener;

public final class DefaultSelector implements CapabilitiesListener {
    // Run when the current selection may no longer fit the renderers.
    public Runnable invalidationListener;

    @Override
    public void onCapabilitiesChanged() {
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }
}
