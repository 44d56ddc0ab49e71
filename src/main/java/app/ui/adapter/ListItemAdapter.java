/*
 * Binds one of two row kinds chosen by the constructor: saved stream logins titled with the
 * list_of string and the username, or episodes with cover, rating, view count and duration. Mode 0
 * rows click through ItemClickListener2 in mode 1, and mode 1 rows through ActionClickListener
 * code 5. What the context and host fields hold depends on the mode, so each use must match the
 * type the constructor set.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.helper.ImageOptions;
import app.host.ActivityHost;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.listeners.ListenerHolder;
import app.model.EpisodeItem;
import app.model.StreamItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import app.ui.listener.ActionClickListener;
import util.AppUtils;

import app.core.util.Outlines;

import java.util.List;

import lantevik.welmetro.R;

public final class ListItemAdapter extends RecyclerAdapterBase {

    public final List items;
    public final Object host;
    public final Object context;
    public final int type;

    /**
     * In mode 0, context is a real Context, used to read the title string.
     */
    public ListItemAdapter(Context context, List<StreamItem> streamsItem , ActivityHost host) {
        this.type = 0;
        this.items = streamsItem;
        this.host = host;
        this.context = context;
    }

    /**
     * In mode 1, context holds the ListenerHolder and host holds the info string; neither is cast
     * to Context in this mode.
     */
    public ListItemAdapter(List<EpisodeItem> items, String info, ListenerHolder continueListener) {
        this.type = 1;
        this.items = items;
        this.context = continueListener;
        this.host = info;
    }

    @Override
    public long getItemId(int position) {
        // Mode 1 uses the position as the item id; mode 0 defers to the base class.
        if (type == 1) {
            return position;
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemCount() {
        return switch (type) {
            case 0 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (type) {
            case 0:
                RelativeItemHolder holder0 = (RelativeItemHolder) holder;
                final String title = ((Context) context).getString(R.string.list_of ) +" "+ ((StreamItem) items.get(position)).username;
                holder0.title.setText(title);
                // Passes the holder, so the listener finds the clicked stream from the holder's
                // position.
                holder0.container.setOnClickListener(new ItemClickListener2(this, holder0, position,1));
                break;

            case 1:

                RatedItemHolder ratedItemHolder = (RatedItemHolder) holder;

                try {
                    // An empty cover is replaced by the text "null" before loading; any loading
                    // failure is printed and the rest of the row still binds.
                    ImageRequest request = ImageLoader.getInstance().load(((EpisodeItem) items.get(position)).cover.isEmpty() ? "null" : ((EpisodeItem) items.get(position)).cover);
                    request.options.resize(450, 300);
                    request.fetch();
                    request.placeholder(R.color.black_15);
                    request.into(ratedItemHolder.image, new ImageOptions(this, ratedItemHolder, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView textViewInfo = ratedItemHolder.subtitle;
                RatingBar ratingBar = ratedItemHolder.ratingBar;
                String continueTitle = ((EpisodeItem) items.get(position)).title;
                ratedItemHolder.title.setText(continueTitle);

                try {

                    float rateF;
                    // An empty rating becomes "0", while a missing or non-numeric one throws and
                    // the catch shows zero stars.
                    String rate = ((EpisodeItem) items.get(position)).rating.isEmpty()?"0": ((EpisodeItem) items.get(position)).rating;

                    if (rate == null || rate.isEmpty()) {
                        rateF = 0;
                    } else {
                        double rateD = Double.parseDouble(rate);
                        // Maps a 1 to 10 score onto 1 to 5 stars: 10 gives 9 × 4 / 9 + 1 = 5, 5.5
                        // gives 3, and the "0" from an empty rating gives about 0.56.
                        rateF = (float) ((rateD - 1) * 4 / 9 + 1);
                    }
                    ratingBar.setRating(rateF);

                } catch (Exception e) {
                    ratingBar.setRating(0);
                }

                try {
                    // Any exception from reading or formatting the view count shows "0" instead.
                    textViewInfo.setText(AppUtils.formatCount(((EpisodeItem) items.get(position)).views));
                } catch (Exception e) {
                    textViewInfo.setText("0");
                }

                String duration = ((EpisodeItem) items.get(position)).duration;
                ratedItemHolder.info.setText(duration);
                ratedItemHolder.container.setOnClickListener(new ActionClickListener(this, 5, ratedItemHolder));
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        // The view type argument is ignored; the layout follows the constructor's mode.
        return switch (type) {
            case 0 -> {
                View v = Outlines.inflate(p1, R.layout.item_list_complex, p1, false);
                yield new RelativeItemHolder(v);
            }

            default -> {
                View view = Outlines.inflate(p1, R.layout.item_list, p1, false);
                yield new RatedItemHolder(view);
            }
        };
    }
}
