/*
 * Adapts a list of ChannelItem stations to a grid. Each row inflates item_radio into an
 * ImageHolder and loads the station logo into its poster. Each row also gets a click listener of
 * kind 8 that carries this adapter and the holder.
 */
package browse;

import android.view.ViewGroup;

import java.util.List;

import app.host.ActivityHost;
import app.image.ImageLoader;
import app.model.ChannelItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import app.ui.adapter.ImageHolder;
import app.ui.listener.ActionClickListener;
import app.core.util.Outlines;
import lantevik.welmetro.R;

// The radio stations grid of RadioActivity (host); a tap plays the station.
public final class RadioBrowseState extends RecyclerAdapterBase {
    /**
     * Stored as Object and cast back to List at each use; the constructor keeps the caller's list
     * reference, so changes to it show at the next bind.
     */
    public final Object items;
    public final Object host;

    public RadioBrowseState(List<ChannelItem> items, ActivityHost host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return ((List) items).size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(Outlines.inflate(parent, R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        ImageHolder holder = (ImageHolder) viewHolder;
        String logo = ((ChannelItem) ((List) items).get(position)).imageUrl;
        // A null or empty logo becomes the literal "null", so load never gets an empty address;
        // black_15 shows as the placeholder.
        ImageLoader.get().load(logo == null || logo.isEmpty() ? "null" : logo).placeholder(R.color.black_15).into(holder.poster, null);
        holder.frame.setOnClickListener(new ActionClickListener(this, 8, holder));
    }
}
