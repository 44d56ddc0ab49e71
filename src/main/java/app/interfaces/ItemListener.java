/*
 * Told to play the row at a given list position.
 */
package app.interfaces;

public interface ItemListener {
    void onPlay(int position);
}
