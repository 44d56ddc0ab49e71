/*
 * Callback that receives the index of a selected screen.
 */
package events;

public interface ScreenSelectListener {
    void onScreenSelected(int index);
}
