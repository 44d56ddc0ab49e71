/*
 * Holds the container, rounded image and title of a linear row, found once at construction.
 * MultiTypeAdapter's type 0 fills the title and loads a poster image into the image view.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class LinearViewHolder extends ItemViewHolder {
    public final LinearLayout container;
    public final RoundedImageView imageView;
    public final TextView titleView;

    public LinearViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.lyt_linear_item);
        imageView = (RoundedImageView) view.findViewById(R.id.iv_row_linear_image);
        titleView = (TextView) view.findViewById(R.id.txt_row_horizontal_linear_title);
    }
}
