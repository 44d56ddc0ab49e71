/*
 * Applies loader progress and results to PlaylistLiveTvActivity. onStart with mode 0 shows the
 * modal progress dialog, and other modes show the inline progress bar. When categories load, it
 * stores them, selects the first one, calls getData and wires up the search field. onEnd appends
 * each successful page of items and advances page. The activity's isOver, isScroll and isLoading
 * flags are read and set here.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.callbacks.CategoryLoadListener;
import app.callbacks.LoadListener;
import app.model.CategoryItem;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.ListItemAdapter2;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;

public final class LiveTvLoadCallbacks implements LoadListener, CategoryLoadListener {

    public final int mode;
    public final PlaylistLiveTvActivity activity;

    public LiveTvLoadCallbacks(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        if (mode != 0) {
            // The spinner shows only while the list is still empty, so later page loads on a
            // filled list show nothing.
            if (activity.items.isEmpty()) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        activity.progressDialog.show();
    }

    @Override
    public void onEnd(String success, ArrayList liveTVCategories) {
        // Boolean.FALSE.equals also fails for a null isOver. Results are dropped then, and after
        // isOver turns true or the activity starts finishing.
        if (!activity.isFinishing() && Boolean.FALSE.equals(activity.isOver)) {
            activity.progressBar.setVisibility(View.GONE);
            // Any status other than "1" counts as failure. A null status string throws here.
            if (!success.equals("1")) {
                activity.setEmpty();
            } else if (liveTVCategories.isEmpty()) {
                // An empty page marks the end of the data. Setting isOver makes the guard above
                // ignore any later results.
                activity.isOver = true;
                activity.setEmpty();
            } else {
                activity.items.addAll(liveTVCategories);
                activity.page++;
                // On a first load, a new ListItemAdapter2 is built with type-0 LiveTvCallbacks, so
                // row taps go to helper.selectPosition. Scrolled loads only notify the existing
                // adapter.
                if (Boolean.FALSE.equals(activity.isScroll)) {
                    activity.adapter = new ListItemAdapter2(activity, activity.items, new LiveTvCallbacks(activity, 0));
                    activity.recycler.setAdapter(activity.adapter);
                    activity.setEmpty();
                } else {
                    // Only the new last index is reported. For example, growing from 20 to 40
                    // items notifies position 39.
                    activity.adapter.notifyItemInserted(activity.items.size() - 1);
                }
            }
            // This is reached by every branch past the guard, so the next load is allowed to
            // start.
            activity.isLoading = false;
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList liveTVCategories, boolean success) {
        // This dismisses the dialog that mode-0 onStart showed, whether the load succeeded or not.
        activity.progressDialog.dismiss();
        if (!success || liveTVCategories.isEmpty()) {
            activity.setEmpty();
            return;
        }
        if (!activity.categories.isEmpty()) {
            activity.categories.clear();
        }
        activity.categories.addAll(liveTVCategories);
        activity.categoryId = ((CategoryItem) liveTVCategories.get(0)).id;
        // Type-3 callbacks make category taps post a SelectCategoryTask instead of calling the
        // helper.
        activity.categoryAdapter = new CategoryAdapter(activity, activity.categories, new LiveTvCallbacks(activity, 3));
        activity.categoryRecycler.setAdapter(activity.categoryAdapter);
        activity.categoryAdapter.setSelectedPosition(0);
        // categories now holds the same elements as liveTVCategories, so this reads the same first
        // id again.
        activity.categoryId = ((CategoryItem) activity.categories.get(0)).id;
        activity.categoryPosition = 0;
        // The search field listeners are attached only after a successful category load, and after
        // getData has been called.
        activity.getData();
        EditText activity_list_search;
        activity_list_search = activity.findViewById(R.id.edt_search);
        activity_list_search.setOnEditorActionListener(new SearchActionListener(activity, 4));
        activity_list_search.addTextChangedListener(activity.searchWatcher);
    }
}
