/*
 * Lists thumbnails whose size is computed once in the constructor and applied to each row's layout
 * on bind. Each row shows the item's title and subtitle joined by a space, plus its image
 * resource. A click goes to a ThumbClickListener holding the item and its position. Rows use
 * SimpleViewHolder, whose view fields onCreateViewHolder fills in.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media.IndexedCallback;

import app.thumbs.ThumbClickListener;

import app.model.ThumbItem;

import util.AppUtils;

import app.core.util.Outlines;

import java.util.ArrayList;
import java.util.List;
import lantevik.welmetro.R;

public final class ThumbAdapter extends RecyclerAdapterBase {

    public final List items;
    public final int thumbHeight;
    public final int thumbWidth;
    public final IndexedCallback listener;

    public ThumbAdapter(Context context, ArrayList arrayList, IndexedCallback playerActivityListener) {
        this.items = arrayList;
        this.listener = playerActivityListener;
        this.thumbWidth = AppUtils.calculateColumnWidth(context, 4);
        // Height is 60% of width, truncated. If the width is 12, height is 7, since 7.2 is cut
        // to 7.
        this.thumbHeight = (int) ( (double) thumbWidth * 0.6);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        ThumbItem current = (ThumbItem) items.get(i);
        simpleViewHolder.titleView.setText(current.title + " " + current.subtitle);
        // New LayoutParams on every bind give each row the same thumbWidth by thumbHeight size,
        // whatever the layout itself declares.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
        simpleViewHolder.itemLayout.setLayoutParams(layoutParams);
        // Exceptions from setting the image are only printed, so the click listener below is still
        // attached.
        try {
            simpleViewHolder.imageView.setImageResource(current.imageRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        simpleViewHolder.itemLayout.setOnClickListener(new ThumbClickListener(this, current, i));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = Outlines.inflate(parent, R.layout.row_list_simple_thumb_view, parent, false);
        SimpleViewHolder ret = new SimpleViewHolder(inflate);
        // These ids must exist in row_list_simple_thumb_view, or the fields stay null and
        // onBindViewHolder throws.
        ret.itemLayout = (RelativeLayout) inflate.findViewById(R.id.lyt_item_thumb);
        ret.titleView = (TextView) inflate.findViewById(R.id.txt_simple_thumb_title);
        ret.imageView = (ImageView) inflate.findViewById(R.id.iv_simple_thumb);
        return ret;
    }
}
