/*
 * Holds the title text and clickable row layout that MultiTypeAdapter inflates for type 1. That
 * adapter sets the title and attaches ItemClickListener to itemLayout.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lantevik.welmetro.R;

public final class TextViewHolder extends ItemViewHolder {
    public final TextView titleView;
    public final RelativeLayout itemLayout;

    public TextViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.txt_row_title);
        itemLayout = (RelativeLayout) view.findViewById(R.id.lyt_item_title);
    }
}
