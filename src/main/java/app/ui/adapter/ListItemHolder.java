/*
 * Caches the views of item_list2 for ListItemAdapter2's bind: the poster, its frame, an info
 * container and one label.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class ListItemHolder extends ItemViewHolder {

    public final RoundedImageView poster;
    public final LinearLayout container;
    public final TextView title;
    public final View frame;

    public ListItemHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.info_layout);
        frame = itemView.findViewById(R.id.holder);
        poster = itemView.findViewById(R.id.poster);
        // The title field is bound to the view whose id is subtitle.
        title = itemView.findViewById(R.id.subtitle);
    }
}
