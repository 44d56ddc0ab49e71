/*
 * Binds one of five row kinds, picked once by the constructor into type: a title grid (0), seasons
 * (1), a filter-style channel list (2), a numbered episode grid (3) and a numbered channel grid
 * (4). Every mode uses selectedIndex to mark one row with a brighter color, an icon or indicator
 * and, on TV, focus. Callers change it and call notifyDataSetChanged, as ItemClickListener2 does
 * for modes 3 and 4. Modes 0 to 2 send clicks to ActionClickListener, and the numbered grids send
 * them to ItemClickListener2. The context and listener fields swap meaning in mode 0, so they are
 * cast per mode.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import compat.ResourceColors;
import app.filters.FilterState;
import app.holders.MovieViewHolder;
import app.host.ActivityHost;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.listeners.ListenerHolder;
import app.media.IndexedCallback;
import app.model.ChannelItem;
import app.model.EpisodeItem;
import app.model.SeasonItem;
import app.model.TitleItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import app.ui.listener.ActionClickListener;
import util.AppUtils;

import app.core.util.Outlines;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.R;

public final class MultiTypeAdapter2 extends RecyclerAdapterBase {

    public final List items;
    public final Object context;
    /**
     * Starts at 0, so the first row shows as selected before any click; -1 turns the highlight off
     * in every mode.
     */
    public int selectedIndex = 0;
    /**
     * Holds the TV check for modes 1 to 4 and is false for mode 0, which keeps its TV flag in
     * listener instead.
     */
    public Boolean focusEnabled;
    public final int type;
    public final Object listener;

    public MultiTypeAdapter2(Context context, ArrayList<EpisodeItem> items, IndexedCallback listener) {
        this.type = 3;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.focusEnabled = AppUtils.isTvDevice(context);
    }

    public MultiTypeAdapter2(Context context, List<ChannelItem> items, IndexedCallback listener) {
        this.type = 2;
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.focusEnabled = AppUtils.isTvDevice(context);
    }

    /**
     * The extra byte only gives this constructor a different erasure from the
     * ArrayList<EpisodeItem> one; its value is never read.
     */
    public MultiTypeAdapter2(Context context, ArrayList<ChannelItem> items, IndexedCallback listener, byte dummy) {
        this.type = 4;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.focusEnabled = AppUtils.isTvDevice(context);
    }

    public MultiTypeAdapter2(Context context, List<SeasonItem> items, ListenerHolder listener) {
        this.type = 1;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.focusEnabled = AppUtils.isTvDevice(context);
    }

    /**
     * Here context holds the ActivityHost and listener holds a Boolean TV flag, so mode 0 never
     * casts context to Context.
     */
    public MultiTypeAdapter2(Context context, ArrayList<TitleItem> items, ActivityHost catchupListener) {
        this.type = 0;
        this.focusEnabled = false;
        this.items = items;
        this.context = catchupListener;
        this.listener = AppUtils.isTvDevice(context);
    }

    @Override
    public long getItemId(int position) {
        // Modes 0 and 1 use the position as the item id; the others keep the base class id.
        return switch (type) {
            case 0 -> position;
            case 1 -> position;
            case 2 -> super.getItemId(position);
            case 3 -> super.getItemId(position);
            default -> super.getItemId(position);
        };
    }

    @Override
    public int getItemCount() {
        return switch (type) {
            case 0 -> items.size();
            case 1 -> items.size();
            case 2 -> items.size();
            case 3 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                ImageItemHolder holder0 = (ImageItemHolder) holder;

                holder0.title.setText(((TitleItem) items.get(position)).title);

                // The selected title shows its icon and every other row hides it, so a recycled
                // view never keeps a stale mark.
                if (selectedIndex > -1 && selectedIndex == position) {
                    // Focus needs both the public focusEnabled flag and the TV flag; since the
                    // constructor sets focusEnabled to false, focus is requested only if a caller
                    // later sets it.
                    if (focusEnabled && (Boolean) listener) {
                        holder0.container.requestFocus();
                    }
                    holder0.icon.setVisibility(View.VISIBLE);
                } else {
                    holder0.icon.setVisibility(View.GONE);
                }
                holder0.container.setOnClickListener(new ActionClickListener(this, 3, holder0));
                break;

            case 1:
                TitleViewHolder sVh = (TitleViewHolder) holder;
                sVh.titleView.setText(((SeasonItem) items.get(position)).title);

                sVh.itemLayout.setOnClickListener(new ActionClickListener(this, 9, sVh));
                // Season rows change only text color: white_solid for the selected row and white
                // otherwise.
                if (selectedIndex > -1 && selectedIndex == position) {
                    if (Boolean.TRUE.equals(focusEnabled)) {
                        sVh.itemLayout.requestFocus();
                    }
                    sVh.titleView.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                } else {
                    sVh.titleView.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                }
                break;

            case 2:
                FilterState fVh = (FilterState) holder;

                try {
                    // An empty image URL is replaced by the text "null"; a load failure is printed
                    // and the text still binds.
                    ImageRequest request = ImageLoader.getInstance().load(((List<ChannelItem>) items).get(position).imageUrl.isEmpty() ? "null" : ((List<ChannelItem>) items).get(position).imageUrl);
                    request.options.resize(300, 300);
                    request.fetch();
                    request.placeholder(R.color.black_15);
                    request.into(fVh.icon, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fVh.title.setText(((List<ChannelItem>) items).get(position).name);

                fVh.container.setOnClickListener(new ActionClickListener(this, 13, fVh));

                // Only the selected row shows its indicator; its break skips the GONE line below,
                // which every other row reaches.
                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            fVh.container.requestFocus();
                        }
                        fVh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                        fVh.indicator.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        fVh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                    }
                } else {
                    fVh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                }
                fVh.indicator.setVisibility(View.GONE);
                break;

            case 3:
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

                try {
                    // Unlike the mode 2 icons, episode and channel grid images set centerCrop
                    // before loading.
                    ImageRequest request = ImageLoader.getInstance().load(((List<EpisodeItem>) items).get(position).cover.isEmpty() ? "null" : ((List<EpisodeItem>) items).get(position).cover);
                    request.options.resize(300, 300);
                    request.fetch();
                    request.centerCrop = true;
                    request.placeholder(R.color.black_15);
                    request.into(movieViewHolder.image, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Counts up once per earlier row, so the label is position + 1; position 4 shows
                // "5".
                int newId = 1;
                for (int i = 1; i < position + 1; i++) {
                    newId += 1;
                }
                movieViewHolder.index.setText(String.valueOf(newId));
                movieViewHolder.title.setText(((List<EpisodeItem>) items).get(position).title);

                // Mode 5 in ItemClickListener2 reports the episode to the player and moves
                // selectedIndex.
                movieViewHolder.container.setOnClickListener(new ItemClickListener2(this, position, movieViewHolder, 5));

                // With no selection or on a non-selected row, both index and title return to
                // white, so recycled views lose an old highlight.
                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            movieViewHolder.title.requestFocus();
                        }
                        movieViewHolder.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                        movieViewHolder.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                        break;
                    } else {
                        movieViewHolder.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                        movieViewHolder.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                    }
                } else {
                    movieViewHolder.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                    movieViewHolder.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                }
                break;

            default:
                MovieViewHolder sHvh = (MovieViewHolder) holder;

                try {
                    ImageRequest request = ImageLoader.getInstance().load(((List<ChannelItem>) items).get(position).imageUrl.isEmpty() ? "null" : ((List<ChannelItem>) items).get(position).imageUrl);
                    request.options.resize(300, 300);
                    request.fetch();
                    request.centerCrop = true;
                    request.placeholder(R.color.black_15);
                    request.into(sHvh.image, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int newId1 = 1;
                for (int i = 1; i < position + 1; i++) {
                    newId1 += 1;
                }
                sHvh.index.setText(String.valueOf(newId1));
                sHvh.title.setText(((List<ChannelItem>) items).get(position).name);

                // Mode 6 reaches ItemClickListener2's default branch, which plays the channel
                // through static AppState.currentIndex.
                sHvh.container.setOnClickListener(new ItemClickListener2(this, position, sHvh, 6));

                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            sHvh.container.requestFocus();
                        }
                        sHvh.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                        sHvh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white_solid));
                        break;
                    } else {
                        sHvh.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                        sHvh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                    }
                } else {
                    sHvh.index.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                    sHvh.title.setTextColor(ResourceColors.getColor((Context) context, R.color.white));
                }
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        // The view type argument is ignored, so an adapter only makes holders for its own mode.
        return switch (this.type) {
            case 0 -> {
                View view0 = Outlines.inflate(p1, R.layout.item_grid_img_horizontal, p1, false);
                yield new ImageItemHolder(view0);
            }

            case 1 -> {
                View view1 = Outlines.inflate(p1, R.layout.item_title, p1, false);
                yield new TitleViewHolder(view1);
            }

            case 2 -> {
                View view2 = Outlines.inflate(p1, R.layout.item_filters_multi, p1, false);
                yield new FilterState(view2);
            }

            case 3 -> {
                View view = Outlines.inflate(p1, R.layout.item_grid_img, p1, false);
                // For the numbered grids, the holder's fields are filled here from layout-specific
                // ids, because item_grid_img and item_grid_series use different ids for the same
                // roles.
                MovieViewHolder holder = new MovieViewHolder(view);
                holder.image = view.findViewById(R.id.iv_grid_img);
                holder.container = view.findViewById(R.id.lyt_grid_img);
                holder.index = view.findViewById(R.id.tv_grid_img_index);
                holder.title = view.findViewById(R.id.txt_grid_img_title);
                yield holder;
            }

            default -> {
                View view1 = Outlines.inflate(p1, R.layout.item_grid_series, p1, false);
                MovieViewHolder holder1 = new MovieViewHolder(view1);
                holder1.index = view1.findViewById(R.id.txt_grid_series_index);
                holder1.image = view1.findViewById(R.id.iv_grid_series);
                holder1.title = view1.findViewById(R.id.txt_grid_series_title);
                holder1.container = view1.findViewById(R.id.lyt_grid_series);
                yield holder1;
            }
        };
    }
}
