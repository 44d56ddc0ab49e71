package app.media;

import app.ui.adapter.IndexCallback;

/**
 * The listener of a list: target is what a click reaches, a screen or a dialog holder whose
 * callback plays the row.
 */
public final class IndexedCallback {
    public final Object target;

    // kind is the list's role at its construction site; the rows reach target the same way.
    public IndexedCallback(int kind, Object target) {
        this.target = target;
    }

    public void openItem(int position) {
        ((IndexCallback) target).onPositionSelected(position);
    }
}
