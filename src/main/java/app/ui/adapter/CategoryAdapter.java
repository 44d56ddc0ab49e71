/*
 * Shows category titles in a list that can be narrowed by text search, with one chosen row
 * highlighted. Bound rows come from filteredItems, which ItemFilter swaps in, while allItems keeps
 * the full list. Each row's click goes to ItemClickListener2 in mode 0, which marks the row
 * selected here and reports the clicked item's index in allItems through PositionCallback.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import compat.ResourceColors;
import app.model.CategoryItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import util.AppUtils;

import app.core.util.Outlines;

import java.util.List;

import lantevik.welmetro.R;

public final class CategoryAdapter extends RecyclerAdapterBase {

    public final Context context;
    public final Boolean isTv;
    /**
     * -1 means no row is highlighted; the value is a position in filteredItems, not in allItems.
     */
    public int selectedPosition = -1;
    public final PositionCallback callback;
    public List<CategoryItem> filteredItems;
    public final List<CategoryItem> allItems;
    public ItemFilter filter;

    public CategoryAdapter(Context context, List<CategoryItem> items, PositionCallback callback) {
        super();
        this.context = context;
        // Both fields start as the same list object, so the visible rows are the full list until a
        // filter publishes results.
        this.filteredItems = items;
        this.allItems = items;
        this.callback = callback;
        this.isTv = AppUtils.isTvDevice(context);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TextItemHolder itemHolder = (TextItemHolder) holder;
        CategoryItem item = filteredItems.get(position);

        itemHolder.label.setText(item.title);

        itemHolder.label.setOnClickListener(new ItemClickListener2(this, position, item, 0));

        // On TV the selected row also takes focus so remote navigation starts there; on other
        // devices only its color and divider change.
        if (selectedPosition == position) {
            if (isTv) itemHolder.label.requestFocus();
            itemHolder.label.setTextColor(ResourceColors.getColor(context, R.color.white_solid));
            itemHolder.divider.setVisibility(View.VISIBLE);
        } else {
            itemHolder.label.setTextColor(ResourceColors.getColor(context, R.color.white));
            itemHolder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = Outlines.inflate(viewGroup, R.layout.item_cat, viewGroup, false);
        return new TextItemHolder(view);
    }

    /**
     * Created on the first call and then reused, so repeated searches share one filter.
     */
    public ItemFilter getFilter() {
        if (this.filter == null) {
            this.filter = new ItemFilter(this);
        }
        return this.filter;
    }

    // Sets the selected position and refreshes the list
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
