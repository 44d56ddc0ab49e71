/*
 * Caches the title and clickable container of a saved-stream row; ListItemAdapter binds the title
 * and attaches ItemClickListener2 to the container.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

import lantevik.welmetro.R;

public final class RelativeItemHolder extends ItemViewHolder {

    public final TextView title;
    public final RelativeLayout container;

    public RelativeItemHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.container);
        this.title = view.findViewById(R.id.textViewContent);
    }
}
