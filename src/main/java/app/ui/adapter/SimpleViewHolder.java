package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fields are not set here. ThumbAdapter.onCreateViewHolder assigns them right after construction, so
 * they are null until then.
 */
public final class SimpleViewHolder extends ItemViewHolder {

    public RelativeLayout itemLayout;
    public TextView titleView;
    public ImageView imageView;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
