/*
 * Shows DownloadItem entries as poster cards built from item_poster. Each bind writes the title,
 * sizes the poster and frame to one card size, starts an image load and attaches click and
 * long-click listeners. Card size and the tablet flag are computed once in the constructor. The
 * public context field is what ItemLongClickListener uses to open its dialog.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.memory.MultiDelegate;
import app.core.util.Outlines;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.ui.listener.ActionClickListener;
import app.model.DownloadItem;
import app.database.EpisodeSeekProvider;
import util.AppUtils;

import java.util.List;
import lantevik.welmetro.R;

public final class PosterAdapter extends RecyclerAdapterBase {

    public final List items;
    public final Context context;
    public final MultiDelegate listener;

    public final int cardHeight;
    public final int cardWidth;
    public final Boolean tablet;
    public final EpisodeSeekProvider imageLoader;

    public PosterAdapter(Context context, List items, MultiDelegate listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.imageLoader = new EpisodeSeekProvider(context);

        // Passes 6 on every device, unlike CardAdapter's 7 or 8; height is 1.15 times width
        // truncated, so a width of 180 gives 207.
        this.cardWidth = AppUtils.calculateColumnWidth(context, 6);
        this.cardHeight = (int) (cardWidth * 1.15);

        this.tablet = AppUtils.isTablet(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(Outlines.inflate(parent, R.layout.item_poster, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        PosterHolder holder = (PosterHolder) viewHolder;

        // The item's title goes into the subtitle view, while the title view is hidden on every
        // bind.
        holder.subtitle.setText(((DownloadItem) items.get(position)).title);

        holder.title.setVisibility(View.GONE);

        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.poster.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        holder.frame.setLayoutParams(params);

        try {
            String url = ((DownloadItem) items.get(position)).imageUrl.isEmpty() ?"null": ((DownloadItem) items.get(position)).imageUrl;
            ImageRequest request = ImageLoader.get().load(url);
            Boolean bool = true;
            // Tablets decode at the card size; other devices decode at a fixed 250 by 350.
            if (bool.equals(tablet)) {
                request.builder.resize(cardWidth, cardHeight);
            } else {
                request.builder.resize(250, 350);
            }
            request.centerCrop();
            // Placeholder is always black_15 here, with no theme lookup.
            request.placeholder(R.color.black_15);
            request.into(holder.poster, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Long-click kind 0 makes ItemLongClickListener cast this adapter to PosterAdapter and the
        // holder to PosterHolder.
        holder.frame.setOnLongClickListener(new ItemLongClickListener(this, holder,0));
        holder.frame.setOnClickListener(new ActionClickListener(this, 4, holder));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
