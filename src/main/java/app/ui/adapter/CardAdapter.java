/*
 * Both constructors compute the same shared state once: a card size from the screen, a tablet
 * flag, a title preference read from shared preferences and a placeholder colour from the current
 * theme. Every bind then reads that state, sizes the image and its frame, starts an image load and
 * attaches a click listener. The listener's type picks the constructor overload at compile time,
 * and that overload sets mode. The holder created and the cast applied to each item both follow
 * mode, so a list of the other model type fails with ClassCastException on bind.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.theme.ThemeEngine;

import app.core.util.Outlines;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.ui.listener.ActionClickListener;
import app.model.SeriesListItem;
import app.model.SettingOption;
import util.AppUtils;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import lantevik.welmetro.R;

/**
 * Poster grid whose mode is fixed by the constructor used. Mode 0 binds SeriesListItem into
 * CardHolder (item_poster). Mode 1 binds SettingOption into RoundedViewHolder
 * (row_list_horizontal_square_view).
 */
public final class CardAdapter extends RecyclerAdapterBase {

    /**
     * Set only by which constructor ran; both switch statements treat 0 as the card mode and send
     * every other value to the rounded mode.
     */
    public final int mode;
    /**
     * Raw list read by position on every bind; each element is cast to the model type of the
     * current mode.
     */
    public final List items;
    public final Object listener;
    /**
     * Result of AppUtils.isTablet; it is always compared through a TRUE equals call, so null
     * counts as not a tablet.
     */
    public final Boolean showTitles;
    /**
     * Colour resource id rather than a colour value; it is handed to each image request as its
     * placeholder.
     */
    public final int themeColor;
    public final int width;
    public final int height;

    /**
     * Stored preference ui_card_title, true when the key is absent; it controls only whether each
     * card's name label is shown.
     */
    public final Boolean showTitle;

    @SuppressWarnings({"unchecked"})
    public CardAdapter(Context context, ArrayList items, IndexListener listener) {
        mode = 0;
        this.items = items;
        this.listener = listener;
        this.showTitles = AppUtils.isTablet(context);

        new SettingsStore(context);

        // The preference is read once here, so a later change to ui_card_title only shows up in an
        // adapter built afterwards.
        SharedPreferences sphs = context.getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        sphs.edit();
        this.showTitle = sphs.getBoolean("ui_card_title", true);

        // Passes 8 when the device is a tablet and 7 otherwise; the resulting width feeds both the
        // layout params and, on tablets, the image resize.
        this.width = AppUtils.calculateColumnWidth(context, Boolean.TRUE.equals(showTitles) ? 8 : 7);
        // Height is 1.15 times width, truncated: a width of 150 gives 172.5, stored as 172.
        this.height = (int) (width * 1.15);

        int colorId;
        try {
            // Theme pages 1 to 3 map to their own background colour and every other page to the
            // default; if reading the theme throws, black_15 is used so construction still
            // completes.
            colorId = switch (new ThemeEngine(context).getThemePage()) {
                case 1 -> R.color.theme1_background;
                case 2 -> R.color.theme2_background;
                case 3 -> R.color.theme3_background;
                default -> R.color.theme_background;
            };
        } catch (Exception e) {
            colorId = R.color.black_15;
            e.printStackTrace();
        }

        this.themeColor = colorId;
    }

    @SuppressWarnings({"unchecked"})
    public CardAdapter(Context context, ArrayList items, OnItemSelectListener listener) {
        // Same setup as the mode 0 constructor; only mode and the listener type differ.
        mode = 1;
        this.items = items;
        this.listener = listener;
        this.showTitles = AppUtils.isTablet(context);

        new SettingsStore(context);

        SharedPreferences sphs = context.getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        sphs.edit();
        this.showTitle = sphs.getBoolean("ui_card_title", true);

        this.width = AppUtils.calculateColumnWidth(context, Boolean.TRUE.equals(showTitles) ? 8 : 7);
        this.height = (int) (width * 1.15);

        int colorId;
        try {
            colorId = switch (new ThemeEngine(context).getThemePage()) {
                case 1 -> R.color.theme1_background;
                case 2 -> R.color.theme2_background;
                case 3 -> R.color.theme3_background;
                default -> R.color.theme_background;
            };
        } catch (Exception e) {
            colorId = R.color.black_15;
            e.printStackTrace();
        }

        this.themeColor = colorId;
    }

    @Override
    public int getItemCount() {
        return switch (mode) {
            case 0 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return switch (mode) {
            case 0 -> new CardHolder((Outlines.inflate(parent, R.layout.item_poster, parent, false)));
            default -> new RoundedViewHolder((Outlines.inflate(parent, R.layout.row_list_horizontal_square_view, parent, false)));
        };
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {

        switch (mode) {
            case 0: {
                CardHolder holder = (CardHolder) viewHolder;

                // Only the name label follows the title preference; the info row below is decided
                // separately.
                int visibility = showTitle ? View.VISIBLE : View.GONE;
                holder.subtitle.setVisibility(visibility);
                holder.subtitle.setText(((SeriesListItem) items.get(position)).name);

                // Reset to visible first because a recycled holder may still carry GONE from an
                // earlier item.
                holder.subtitleRow.setVisibility(View.VISIBLE);
                // The info row is hidden only when info is exactly "0"; an empty info keeps the
                // row visible with empty text. For example "12" is shown, "" gives a blank row and
                // "0" collapses it.
                if (((SeriesListItem) items.get(position)).info.isEmpty() || !(((SeriesListItem) items.get(position)).info.equals("0")))
                    holder.title.setText(((SeriesListItem) items.get(position)).info);
                else
                    holder.subtitleRow.setVisibility(View.GONE);

                holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Poster and frame both get a fixed width by height box, overriding whatever size
                // the layout declares.
                holder.poster.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                holder.frame.setLayoutParams(params);

                try {
                    // An empty image URL is replaced by the literal string "null" before loading.
                    String url = ((SeriesListItem) items.get(position)).imageUrl.isEmpty() ?"null": ((SeriesListItem) items.get(position)).imageUrl;
                    ImageRequest request = ImageLoader.get().load(url);
                    Boolean bool = true;
                    // Tablets decode at the card's computed size; other devices decode at a fixed
                    // 200 by 300, whatever the card size.
                    if (bool.equals(showTitles)) {
                        request.builder.resize(width, height);
                    } else {
                        request.builder.resize(200, 300);
                    }
                    request.centerCrop();
                    request.placeholder(themeColor);
                    request.into(holder.poster, null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The listener receives this adapter, the constant 7 and the holder; each adapter
                // passes its own constant (11 in mode 1, 6 in ListItemAdapter2, 4 in
                // PosterAdapter).
                holder.frame.setOnClickListener(new ActionClickListener(this, 7, holder));
                break;
            }
            default: {
                // Mirrors the mode 0 branch on RoundedViewHolder, including the same "0" rule for
                // hiding the info container and the same 200 by 300 fallback size.
                RoundedViewHolder holder = (RoundedViewHolder) viewHolder;

                int visibility = showTitle ? View.VISIBLE : View.GONE;
                holder.subtitleView.setVisibility(visibility);
                holder.subtitleView.setText(((SettingOption) items.get(position)).name);

                holder.container.setVisibility(View.VISIBLE);
                if (((SettingOption) items.get(position)).info.isEmpty() || !(((SettingOption) items.get(position)).info.equals("0")))
                    holder.titleView.setText(((SettingOption) items.get(position)).info);
                else
                    holder.container.setVisibility(View.GONE);

                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                holder.overlayView.setLayoutParams(params);

                try {
                    String url = ((SettingOption) items.get(position)).imageUrl.isEmpty() ?"null": ((SettingOption) items.get(position)).imageUrl;
                    ImageRequest request = ImageLoader.get().load(url);
                    Boolean bool = true;
                    if (bool.equals(showTitles)) {
                        request.builder.resize(width, height);
                    } else {
                        request.builder.resize(200, 300);
                    }
                    request.centerCrop();
                    request.placeholder(themeColor);
                    request.into(holder.imageView, null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The click goes on overlayView, which was sized like the image above, with
                // constant 11.
                holder.overlayView.setOnClickListener(new ActionClickListener(this, 11, holder));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular item.
        return position;
    }
}
