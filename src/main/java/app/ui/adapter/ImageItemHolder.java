/*
 * Caches the icon, title and container views of one grid row so binding does not look them up
 * again; MultiTypeAdapter2 uses it for its title grid and toggles the icon as a selection mark.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

import lantevik.welmetro.R;

public final class ImageItemHolder extends ItemViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final LinearLayout container;

    public ImageItemHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.iv_icon);
        this.title = view.findViewById(R.id.text_view_name);
        this.container = view.findViewById(R.id.lyt_grid_img_horizontal);
    }
}
