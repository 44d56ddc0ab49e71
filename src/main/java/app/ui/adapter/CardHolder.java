/*
 * Looks up the item_poster views once per holder so CardAdapter's mode 0 bind can reach them
 * directly: the poster image, its clickable frame, the info row and its two labels.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class CardHolder extends ItemViewHolder {

    public final RoundedImageView poster;
    public final TextView title;
    public final View frame;
    public final LinearLayout subtitleRow;
    public final TextView subtitle;

    public CardHolder(View itemView) {
        super(itemView);
        // In CardAdapter, title receives the info text and subtitle the item name.
        subtitleRow = itemView.findViewById(R.id.info_layout);
        frame = itemView.findViewById(R.id.holder);
        poster = itemView.findViewById(R.id.poster);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
    }
}
