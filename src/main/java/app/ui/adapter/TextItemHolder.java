/*
 * Caches a category row's label and divider line; CategoryAdapter shows the divider only under the
 * selected row.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

import lantevik.welmetro.R;

public final class TextItemHolder extends ItemViewHolder {

    public final TextView label;
    public final View divider;

    public TextItemHolder(View view) {
        super(view);
        label = view.findViewById(R.id.text);
        divider = view.findViewById(R.id.divider_line);
    }
}
