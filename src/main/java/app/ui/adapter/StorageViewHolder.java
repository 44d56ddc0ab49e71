/*
 * Holds the container, title, path and icon views of a storage row, using the same ids as
 * DetailViewHolder. MultiTypeAdapter's default type writes the shortened path into pathView and a
 * position-based colour into iconView.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class StorageViewHolder extends ItemViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView pathView;
    public final RoundedImageView iconView;

    public StorageViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.lyt_item_detail);
        titleView = (TextView) view.findViewById(R.id.txt_row_list_two_text_title);
        pathView = (TextView) view.findViewById(R.id.txt_row_list_two_text_message);
        iconView = (RoundedImageView) view.findViewById(R.id.iv_row_list_two_text_icon);
    }
}
