/*
 * Holds the container, title, message and icon views of a two-text list row, found once at
 * construction so that binding skips repeated lookups. It uses the same view ids as
 * StorageViewHolder, so both fit the same layouts.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class DetailViewHolder extends ItemViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RoundedImageView imageView;

    public DetailViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.lyt_item_detail);
        titleView = (TextView) view.findViewById(R.id.txt_row_list_two_text_title);
        subtitleView = (TextView) view.findViewById(R.id.txt_row_list_two_text_message);
        imageView = (RoundedImageView) view.findViewById(R.id.iv_row_list_two_text_icon);
    }
}
