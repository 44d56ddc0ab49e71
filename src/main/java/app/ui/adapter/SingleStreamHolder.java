/*
 * Looks up a stream row's container, title and URL views once, when the holder is created, so
 * binding code fills them without searching the row's layout again.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.recycler.ItemViewHolder;
import lantevik.welmetro.R;

// A saved single stream or account row: name over URL.
public final class SingleStreamHolder extends ItemViewHolder {
    public final View container;
    public final TextView title;
    public final TextView subtitle;

    public SingleStreamHolder(View view) {
        super(view);
        container = view.findViewById(R.id.lyt_stream_item);
        title = view.findViewById(R.id.txt_stream_title);
        subtitle = view.findViewById(R.id.txt_stream_url);
    }
}
