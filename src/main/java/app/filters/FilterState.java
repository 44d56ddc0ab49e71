package app.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ItemViewHolder;
import lantevik.welmetro.R;

// A channel row with its logo and a mark shown beside the selected row (item_filters_multi).
public final class FilterState extends ItemViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final View container;
    public final View indicator;

    public FilterState(View view) {
        super(view);
        icon = view.findViewById(R.id.iv_filter_icon);
        title = view.findViewById(R.id.txt_filter_title);
        container = view.findViewById(R.id.lyt_filter_item);
        indicator = view.findViewById(R.id.view_filter_indicator);
    }
}
