/*
 * Declares a single callback that receives the position of the selected item.
 */
package app.ui.adapter;

public interface OnItemSelectListener {

    void onItemSelected(int position);
}
