/*
 * Shows ChannelItem entries as square tiles. Each bind sets the name label, sizes image and frame
 * to one side length computed at construction, loads the image with a fixed placeholder and
 * attaches a click listener.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.util.Outlines;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.ui.listener.ActionClickListener;
import app.model.ChannelItem;
import util.AppUtils;

import java.util.List;
import lantevik.welmetro.R;

/** @noinspection rawtypes */
public final class ListItemAdapter2 extends RecyclerAdapterBase {

    public final List items;
    /**
     * Used as both width and height, so tiles are always square; 8 is passed on tablets and 7
     * otherwise.
     */
    public final int itemSize;

    public final IndexCallback listener;

    public ListItemAdapter2(Context context, List items, IndexCallback listener) {
        this.items = items;
        this.listener = listener;
        Boolean tablet = AppUtils.isTablet(context);
        itemSize = AppUtils.calculateColumnWidth(context, Boolean.TRUE.equals(tablet) ? 8 : 7);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListItemHolder(Outlines.inflate(parent, R.layout.item_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        ListItemHolder holder = (ListItemHolder) viewHolder;

        // Reset first because a recycled holder may keep GONE from an item with no name.
        holder.title.setVisibility(View.VISIBLE);
        if (((ChannelItem) items.get(position)).name.isEmpty())
            holder.title.setVisibility(View.GONE);
        else
            holder.title.setText(((ChannelItem) items.get(position)).name);

        // The info container is always hidden in this adapter.
        holder.container.setVisibility(View.GONE);

        // FIT_CENTER keeps the whole image inside the square instead of cropping it, unlike the
        // poster adapters.
        holder.poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.poster.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        holder.frame.setLayoutParams(params);

        try {
            String url = ((ChannelItem) items.get(position)).imageUrl.isEmpty() ?"null": ((ChannelItem) items.get(position)).imageUrl;
            ImageRequest request = ImageLoader.get().load(url);
            // No resize or crop is requested here, only a placeholder drawable; an empty URL
            // becomes the string "null" as in the other adapters.
            request.placeholder(R.drawable.placeholder_movie);
            request.into(holder.poster, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Failures in the load above are only logged, so this line runs on every bind.
        holder.frame.setOnClickListener(new ActionClickListener(this, 6, holder));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
