/*
 * Holds the title text and row layout of a list-title row, found once at construction; each field
 * is null if its id is missing from the inflated layout.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lantevik.welmetro.R;

public final class TitleViewHolder extends ItemViewHolder {
    public final TextView titleView;
    public final RelativeLayout itemLayout;

    public TitleViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.txt_row_list_title);
        itemLayout = (RelativeLayout) view.findViewById(R.id.lyt_item_list);
    }
}
