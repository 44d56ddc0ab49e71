/*
 * Caches the item_poster views that PosterAdapter binds: poster image, clickable frame and two
 * labels, looked up by id once per holder.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class PosterHolder extends ItemViewHolder {
    public final RoundedImageView poster;
    public final TextView title;
    public final TextView subtitle;
    public final View frame;

    public PosterHolder(View itemView) {
        super(itemView);
        // Uses the same ids as CardHolder except info_layout, which this holder does not look up.
        frame = itemView.findViewById(R.id.holder);
        poster = itemView.findViewById(R.id.poster);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
    }
}
