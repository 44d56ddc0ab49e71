/*
 * Holds the title, row layout, thumbnail and check-mark views of an image row, found once at
 * construction. MultiTypeAdapter binds it for type 3 and shows the check view only for selected
 * options.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lantevik.welmetro.R;

public final class ImageViewHolder extends ItemViewHolder {
    public final TextView titleView;
    public final RelativeLayout itemLayout;
    public final ImageView thumbView;
    public final ImageView checkView;

    public ImageViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.txt_row_horizontal_title);
        itemLayout = (RelativeLayout) view.findViewById(R.id.lyt_item);
        thumbView = (ImageView) view.findViewById(R.id.iv_row_image);
        checkView = (ImageView) view.findViewById(R.id.iv_row_check);
    }
}
