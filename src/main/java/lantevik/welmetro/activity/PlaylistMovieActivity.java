/*
 * Category and card browser built on PlaylistScreen, in two modes chosen by the player type from
 * settings. The M3U mode loads pages through LoadPlaylistTask and plays through
 * MoviePlaylistCallbacks. The Xtream mode loads through ContentListTask and opens a details
 * screen. onCreate posts loadCategories, which fills the category column, selects a starting
 * category and calls getData. getData's local Loader appends each page to items and updates isOver
 * and isLoading, which the base class's scroll listener reads before asking for the next page.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.callbacks.CategoryLoadListener;
import app.callbacks.LoadListener;
import app.callbacks.MovieViewCallback;
import app.callbacks.SeriesViewCallback;
import app.listeners.MoviePlaylistCallbacks;
import app.listeners.MoviePlaylistClickListener;
import app.listeners.MoviePlaylistRefreshRunnable;
import app.model.CategoryItem;
import app.model.SeriesListItem;
import app.tasks.ContentListTask;
import app.tasks.LoadPlaylistTask;
import app.ui.adapter.CardAdapter;
import app.ui.adapter.CategoryAdapter;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * The M3U playlist's movies by category; a pick plays in PlayerSingleURLActivity. An Xtream/stream
 * login pages its synced movies (or, with extra "series", its series) through ContentListTask, and
 * a pick opens DetailsMovieActivity (or DetailsSeriesActivity); its favourites, recents and latest
 * are listed ahead of the categories.
 */
public class PlaylistMovieActivity extends PlaylistScreen {

    public CardAdapter adapter;
    /**
     * True for the "one_ui" and "stream" player types. It selects the loader, the pick action and
     * the extra category rows.
     */
    private boolean xtream;
    /**
     * Read once from the "series" extra; absent means movies.
     */
    private boolean series;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoviePlaylistCallbacks callbacks = new MoviePlaylistCallbacks(this, 1);
        String type = new SettingsStore(this).getPlayerType();
        xtream = type.equals("one_ui") || type.equals("stream");
        series = getIntent().getBooleanExtra("series", false);
        // In Xtream mode a pick opens a details screen by list position; otherwise the callbacks
        // play it.
        helper = new Helper(xtream ? this::openDetails : callbacks);
        setupToolbar(series ? R.string.series : R.string.movies, new MoviePlaylistClickListener(this, 0), new MoviePlaylistClickListener(this, 1),
                series ? v -> startActivity(new Intent(this, SearchActivity.class).putExtra("page", "SeriesPlaylist"))
                        : new MoviePlaylistClickListener(this, 2));
        emptyView.setOnClickListener(v -> {
            if (categories.isEmpty()) loadCategories();
            else callbacks.onReload();
        });
        // Posted, so the progress dialog opens on a shown window.
        new Handler().post(this::loadCategories);
    }

    private void loadCategories() {
        // Task type 6 loads series categories and 5 loads movie categories.
        new LoadPlaylistTask(this, series ? 6 : 5, new CategoryLoadListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onCategoriesLoaded(ArrayList list, boolean success) {
                progressDialog.dismiss();
                // A failed load or an empty category list shows the empty view instead of the
                // category column.
                if (!success || list.isEmpty()) {
                    setEmpty();
                    return;
                }
                // Clearing first keeps a reload from duplicating categories.
                categories.clear();
                // Favourites, recents and the latest come ahead of the synced categories.
                if (xtream) {
                    // Each extra row's id is the string resource's entry name, and its label is
                    // the translated text.
                    for (int name : new int[]{R.string.favourites, R.string.recently_watched, R.string.latest}) {
                        categories.add(new CategoryItem(getResources().getResourceEntryName(name), getString(name)));
                    }
                }
                categories.addAll(list);
                categoryAdapter = new CategoryAdapter(PlaylistMovieActivity.this, categories, new MoviePlaylistCallbacks(PlaylistMovieActivity.this, 3));
                categoryRecycler.setAdapter(categoryAdapter);
                // Xtream starts on position 3, the first synced category after the three extra
                // rows; M3U starts on 0.
                categoryPosition = xtream ? 3 : 0;
                categoryAdapter.setSelectedPosition(categoryPosition);
                categoryId = categories.get(categoryPosition).id;
                // The search watcher is added only after categoryAdapter is set, because its
                // onTextChanged calls that adapter's filter.
                getData();
                ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(searchWatcher);
            }
        }).execute();
    }

    @Override
    public void getData() {
        // M3U pages come from LoadPlaylistTask, Xtream pages from ContentListTask (list types 1-3,
        // whole lists, for the first three rows).
        int listType = xtream && categoryPosition < 3 ? categoryPosition + 1 : 0;
        // One object serves both task kinds: the series callbacks just forward to onStart and
        // onEnd.
        class Loader implements LoadListener, MovieViewCallback, SeriesViewCallback {
            @Override
            public void onStart() {
                // The spinner shows only while no items are listed, that is, on the first page.
                if (items.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEnd(String success, ArrayList list) {
                // Results are dropped once the screen is finishing or the list is marked over; a
                // null isOver also drops them.
                if (isFinishing() || !Boolean.FALSE.equals(isOver)) return;
                // The task reports success as the string "1".
                if (!success.equals("1")) {
                    setEmpty();
                } else if (list.isEmpty()) {
                    // An empty page marks the end, so the scroll listener stops asking for more.
                    isOver = true;
                    setEmpty();
                } else {
                    items.addAll(list);
                    page++;
                    // The three extra rows arrive whole, so one page ends them; synced categories
                    // keep paging.
                    isOver = listType != 0;
                    // The first page gets a new adapter, later pages are added to it.
                    if (Boolean.FALSE.equals(isScroll)) {
                        adapter = new CardAdapter(PlaylistMovieActivity.this, items, new MoviePlaylistCallbacks(PlaylistMovieActivity.this, 0));
                        recycler.setAdapter(adapter);
                        setEmpty();
                    } else {
                        adapter.notifyItemInserted(items.size() - 1);
                    }
                }
                // Reset on every outcome, so the scroll listener can request again.
                isLoading = false;
            }

            @Override
            public void onLoadStart() {
                onStart();
            }

            @Override
            public void onLoadFinish(String result, ArrayList<SeriesListItem> list) {
                onEnd(result, list);
            }
        }
        Loader loader = new Loader();
        // M3U uses LoadPlaylistTask type 1; Xtream uses the callback cast that matches series or
        // movies.
        if (!xtream) new LoadPlaylistTask(this, 1, categoryId, page, loader).execute();
        else if (series) new ContentListTask(this, page, categoryId, listType, (SeriesViewCallback) loader).execute();
        else new ContentListTask(this, page, categoryId, listType, (MovieViewCallback) loader).execute();
    }

    private void openDetails(int position) {
        // This cast relies on Xtream mode filling items with SeriesListItem entries.
        SeriesListItem item = (SeriesListItem) items.get(position);
        // Series pass "series_id" and "series_name"; movies pass "stream_id" and "stream_name".
        startActivity(new Intent(this, series ? DetailsSeriesActivity.class : DetailsMovieActivity.class)
                .putExtra(series ? "series_id" : "stream_id", item.id).putExtra(series ? "series_name" : "stream_name", item.name));
    }

    @Override
    public void refreshData() {
        // Clearing items also makes Loader's onStart show the spinner again for the fresh first
        // page.
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        new Handler().postDelayed(new MoviePlaylistRefreshRunnable(this, 0), 0);
    }
}
