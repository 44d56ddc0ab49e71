/*
 * Drives one list whose row kind is fixed for the whole adapter by viewType: 0 poster rows, 1
 * title rows, 2 three-text rows, 3 option rows with a check mark, and any other value storage rows
 * with a coloured icon. Types 0 to 3 read items from the List in listener, and the default type
 * reads LocalChannel entries from dataList. onCreateViewHolder and onBindViewHolder must agree on
 * the holder class for each type, because binding casts the holder without a check. Click
 * listeners are created fresh on every bind.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

import app.media.IndexedCallback;

import app.ui.listener.ActionClickListener;

import app.model.CategoryItem;
import app.model.EpisodeItem2;
import app.model.LocalChannel;
import app.model.DetailItem;
import app.model.PlayerOption;

import app.image.ImageLoader;
import app.image.ImageRequest;

import app.core.util.Outlines;

import java.util.ArrayList;
import java.util.List;
import lantevik.welmetro.R;

public final class MultiTypeAdapter extends RecyclerAdapterBase {

    public final int viewType;
    /**
     * Holds the item List for the three-argument constructor and an IndexedCallback for the
     * two-argument one.
     */
    public final Object listener;
    public final Object dataList;

    /**
     * `listener` must be the List of items. For type 1, ItemClickListener casts `dataList` to
     * ListenerHolder.
     */
    public MultiTypeAdapter(List listener, Object dataList, int choice) {
        this.viewType = choice;
        this.listener = listener;
        this.dataList = dataList;
    }

    /**
     * Sets viewType to 4, which takes the default branches, so rows are the LocalChannel entries
     * in arrayList.
     */
    public MultiTypeAdapter(ArrayList arrayList, IndexedCallback listener) {
        this.viewType = 4;
        this.dataList = arrayList;
        this.listener = listener;
    }

    /**
     * Types 0 to 3 count the listener list and any other type counts dataList, so the arguments
     * must match the constructor used.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 1:
                return ((List) listener).size();
            case 2:
                return ((List) listener).size();
            case 3:
                return ((List) listener).size();
            case 0:
                return ((List) listener).size();
            default:
                return ((ArrayList) dataList).size();
        }
    }

    /**
     * For type 0 the stable id is the position itself, so moving an item changes its id.
     */
    @Override
    public long getItemId(int i) {
        switch (viewType) {
            case 0:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    /**
     * Switches on the field, not the parameter, so one adapter always inflates one layout.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        switch (this.viewType) {
            case 1:
                inflate = Outlines.inflate(parent, R.layout.row_item_spinnar, parent, false);
                return new TextViewHolder(inflate);
            case 2:
                inflate = Outlines.inflate(parent, R.layout.row_list_simple_two_text_view, parent, false);
                // Type-2 binding uses these four fields, so all of them must be set before the
                // holder is returned.
                TextHolder textHolder = new TextHolder(inflate);
                textHolder.title = (TextView) inflate.findViewById(R.id.txt_row_list_three_text_title);
                textHolder.subtitle = (TextView) inflate.findViewById(R.id.txt_row_list_three_text_message);
                textHolder.info = (TextView) inflate.findViewById(R.id.txt_row_list_three_text_info);
                textHolder.container = (RelativeLayout) inflate.findViewById(R.id.lyt_item_three_text);
                return textHolder;
            case 3:
                inflate = Outlines.inflate(parent, R.layout.row_list_horizontal_view, parent, false);
                return new ImageViewHolder(inflate);
            case 0:
                inflate = Outlines.inflate(parent, R.layout.row_list_horizontal_linear_view, parent, false);
                return new LinearViewHolder(inflate);
            default:
                inflate = Outlines.inflate(parent, R.layout.row_list_two_text_view, parent, false);
                return new StorageViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder h1, int pos) {
        boolean resourceID;
        int color = 1;
        switch (viewType) {
            case 1:
                TextViewHolder textHolder = (TextViewHolder) h1;
                String title = ((CategoryItem) ((List) listener).get(pos)).title;
                textHolder.titleView.setText(title);
                // setOnClickListener keeps only the last listener set, so the row ends up with the
                // clickType 1 listener; both listeners run the same code.
                ItemClickListener clickListener = new ItemClickListener(this, textHolder, 0);
                View view1 = textHolder.itemLayout;
                view1.setOnClickListener(clickListener);
                view1.setOnClickListener(new ItemClickListener(this, textHolder, 1));
                break;
            case 2:
                TextHolder textHolder2 = (TextHolder) h1;
                textHolder2.title.setText(((EpisodeItem2) ((List) listener).get(pos)).title);
                String subtitle = ((EpisodeItem2) ((List) listener).get(pos)).subtitle;
                textHolder2.subtitle.setText(subtitle);
                String info = ((EpisodeItem2) ((List) listener).get(pos)).info;
                textHolder2.info.setText(info);
                // This listener receives pos as it was at bind time, whereas ItemClickListener
                // reads the position when clicked.
                ItemClickListener2 clickListener2 = new ItemClickListener2(this, pos, textHolder2, 2);
                textHolder2.container.setOnClickListener(clickListener2);
                break;
            case 3:
                ImageViewHolder imageHolder = (ImageViewHolder) h1;
                String title2 = ((PlayerOption) ((List) listener).get(pos)).title;
                imageHolder.titleView.setText(title2);
                // Boolean.TRUE.equals treats a null selected flag as false, which hides the check
                // view.
                resourceID = Boolean.TRUE.equals(((PlayerOption) ((List) listener).get(pos)).selected);
                imageHolder.checkView.setVisibility(resourceID ? View.VISIBLE : View.GONE);
                // If setting the icon fails, the error is printed and skipped, so the click
                // listener below is still attached.
                try {
                    imageHolder.thumbView.setImageResource(((PlayerOption) ((List) listener).get(pos)).iconRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionClickListener clickListener3 = new ActionClickListener(this, 10, imageHolder);
                imageHolder.itemLayout.setOnClickListener(clickListener3);
                break;
            case 0:
                LinearViewHolder linearHolder = (LinearViewHolder) h1;
                String title3 = ((DetailItem) ((List) listener).get(pos)).name;
                linearHolder.titleView.setText(title3);
                // The item's posterPath is appended directly to the fixed base address. The
                // placeholder is set before into(), so it applies to this load.
                ImageRequest imageRequest = ImageLoader.getInstance().load("https://image.tmdb.org/t/p/w300" + ((DetailItem) ((List) listener).get(pos)).posterPath);
                imageRequest.placeholder(R.drawable.baseline_image_not_supported_24);
                imageRequest.into(linearHolder.imageView, null);
                ActionClickListener clickListener2_2 = new ActionClickListener(this, 2, linearHolder);
                linearHolder.container.setOnClickListener(clickListener2_2);
                break;
            default:
                StorageViewHolder storageHolder = (StorageViewHolder) h1;
                LocalChannel local = ((ArrayList<LocalChannel>) dataList).get(pos);
                String str2 = local.url;
                // replace removes every occurrence of the prefix, so
                // "/storage/emulated/0/Movies/a.mp4" shows as "Movies/a.mp4"; other paths show in
                // full.
                resourceID = str2.contains("/storage/emulated/0/");
                String str3 = local.title;
                if (resourceID) {
                    str2 = str2.replace("/storage/emulated/0/", "");
                }
                storageHolder.pathView.setText(str2);
                storageHolder.titleView.setText(str3);
                // Cycle through seven colours by position
                for (int loop = 1; loop < pos + 1; loop++) {
                    color = color + 1;
                    if (color > 7) {
                        color = 1;
                    }
                }
                RoundedImageView roundedImageView = storageHolder.iconView;
                // After the loop, color equals pos % 7 + 1. For example, pos 0 gives 1 (light blue
                // via default), pos 8 gives 2 (yellow) and pos 13 gives 7 (pink).
                switch (color) {
                    case 2:
                        roundedImageView.setImageResource(R.color.material_yellow_500);
                        break;
                    case 3:
                        roundedImageView.setImageResource(R.color.material_green_500);
                        break;
                    case 4:
                        roundedImageView.setImageResource(R.color.material_orange_500);
                        break;
                    case 5:
                        roundedImageView.setImageResource(R.color.material_blue_500);
                        break;
                    case 6:
                        roundedImageView.setImageResource(R.color.material_teal_500);
                        break;
                    case 7:
                        roundedImageView.setImageResource(R.color.material_pink_500);
                        break;
                    default:
                        roundedImageView.setImageResource(R.color.material_light_blue_500);
                        break;
                }
                // The listener captures the LocalChannel itself rather than its position.
                ActionClickListener clickListener4 = new ActionClickListener(this, local, storageHolder);
                storageHolder.container.setOnClickListener(clickListener4);
                break;
        }
    }
}
