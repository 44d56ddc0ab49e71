/*
 * Single callback taking a position; ListItemAdapter2 stores one as its listener.
 */
package app.ui.adapter;

public interface IndexCallback {
  void onPositionSelected(int position);
}
