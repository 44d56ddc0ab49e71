package app.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

// A numbered grid row; the adapter finds its views, as item_grid_img and item_grid_series differ.
public final class MovieViewHolder extends ItemViewHolder {
    public ImageView image;
    public View container;
    public TextView index;
    public TextView title;

    public MovieViewHolder(View view) {
        super(view);
    }
}
