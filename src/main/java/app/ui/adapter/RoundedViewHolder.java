/*
 * Holds the container, overlay, rounded image, title and subtitle views of a square row, each
 * found once at construction. The overlay is kept as a plain View, so any widget under that id
 * fits. The other fields are cast and throw ClassCastException if the layout uses another widget
 * type.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class RoundedViewHolder extends ItemViewHolder {
    public final LinearLayout container;
    public final View overlayView;
    public final RoundedImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public RoundedViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.lyt_linear_square_item);
        overlayView = view.findViewById(R.id.view_item_overlay);
        imageView = (RoundedImageView) view.findViewById(R.id.iv_row_horizontal_image);
        titleView = (TextView) view.findViewById(R.id.txt_row_horizontal_square_title);
        subtitleView = (TextView) view.findViewById(R.id.txt_row_horizontal_square_sub_title);
    }
}
