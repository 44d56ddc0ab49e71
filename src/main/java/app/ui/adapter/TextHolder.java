/*
 * Holds a row's text views and container, but the constructor looks none of them up, so all four
 * start as null.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TextHolder extends ItemViewHolder {

    public TextView title, subtitle, info;
    public RelativeLayout container;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
