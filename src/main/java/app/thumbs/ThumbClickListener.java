package app.thumbs;

import android.view.View;

import app.model.ThumbItem;
import app.ui.adapter.ThumbAdapter;

// A tap on a thumbnail tile hands its position to the adapter's listener.
public final class ThumbClickListener implements View.OnClickListener {
    public final ThumbAdapter adapter;
    public final ThumbItem item;
    public final int position;

    public ThumbClickListener(ThumbAdapter adapter, ThumbItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.openItem(position);
    }
}
