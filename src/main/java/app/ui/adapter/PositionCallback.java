/*
 * Receives a clicked category's index in the full list, or -1.
 */
package app.ui.adapter;

public interface PositionCallback {
    void onPositionSelected(int position);
}
