/*
 * Narrows CategoryAdapter's rows to titles that contain the search text, ignoring case. Android's
 * Filter runs performFiltering off the main thread and then calls publishResults on it, which
 * swaps the adapter's filteredItems and refreshes the list.
 */
package app.ui.adapter;

import android.widget.Filter;

import app.model.CategoryItem;

import java.util.ArrayList;

public final class ItemFilter extends Filter {
    public final CategoryAdapter adapter;

    public ItemFilter(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        String filterString = constraint.toString().toLowerCase();
        // Non-empty text builds a new list; for example, "sp" keeps both "Sports" and "ESPN".
        // Empty text hands back allItems itself, which restores the full list.
        if (!filterString.toString().isEmpty()) {
            ArrayList<CategoryItem> filterList = new ArrayList<>();
            for (int i = 0; i < adapter.allItems.size(); i++) {
                if (adapter.allItems.get(i).title.toLowerCase().contains(filterString)) {
                    filterList.add(adapter.allItems.get(i));
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            synchronized (this) {
                results.values = adapter.allItems;
                results.count = adapter.allItems.size();
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList<CategoryItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
