/*
 * Caches the views of a list row by id: an image, title and subtitle labels, a rating bar, an info
 * label and the surrounding container. Each lookup runs once, when the holder is built, so binding
 * code can use the fields directly.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lantevik.welmetro.R;

public final class RatedItemHolder extends ItemViewHolder {

    public final ImageView image;
    public final TextView title;
    public final RatingBar ratingBar;
    public final TextView info;
    public final TextView subtitle;
    public final RelativeLayout container;

    public RatedItemHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.detail);
        title = itemView.findViewById(R.id.txt_list_title);
        ratingBar = itemView.findViewById(R.id.ratingbar);
        info = itemView.findViewById(R.id.info);
        subtitle = itemView.findViewById(R.id.txt_list_subtitle);
        container = itemView.findViewById(R.id.rl_list_item);
    }
}
