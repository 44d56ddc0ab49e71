/*
 * Position callback whose type makes CardAdapter choose mode 0.
 */
package app.ui.adapter;

public interface IndexListener {
  void onPositionSelected(int position);
}
