/*
 * Runs a paged name search over one kind of content and lists the results. A search submit resets
 * the query, the result list and the page counter, then calls load(). Reaching the bottom of the
 * scroll view calls load() again for the next page, but only while isOver and isLoading are both
 * false. showPage() appends each page that comes back or stops the paging. onPositionSelected()
 * then hands the chosen row to the right screen for the mode set in onCreate.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.LoadListener;
import app.model.SeriesListItem;
import app.state.AppState;
import app.tasks.LoadPlaylistTask;
import app.ui.adapter.CardAdapter;
import app.ui.adapter.IndexCallback;
import app.ui.adapter.IndexListener;
import app.ui.adapter.ListItemAdapter2;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

/**
 * Searches the playlist screen that opened it (extra "page": "LivePlaylist", "MoviePlaylist" or
 * "SeriesPlaylist") by name, 15 results a page, and plays a pick (a series opens its details) as
 * that screen does.
 */
public class SearchActivity extends BaseActivity implements IndexCallback, IndexListener {

    /**
     * Untyped list that the adapter shares, so notifyDataSetChanged in showPage shows whatever was
     * appended. In live mode the whole list is copied into AppState.channels on a pick.
     */
    public final ArrayList items = new ArrayList();
    private boolean live;
    private boolean series;
    private String query = "";
    private int page = 1;
    /**
     * Starts true, so scrolling before the first search loads nothing. Each submit sets it false,
     * and a failed or empty page sets it true again.
     */
    private boolean isOver = true;
    /**
     * Stops the scroll listener, which fires on every scroll change, from starting a second
     * request while one is running.
     */
    private boolean isLoading;
    private RecyclerView recycler;
    private View progressBar;
    private View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or other "page" value leaves both flags false, which is the movie mode.
        live = "LivePlaylist".equals(getIntent().getStringExtra("page"));
        series = "SeriesPlaylist".equals(getIntent().getStringExtra("page"));
        ((TextView) findViewById(R.id.tv_title)).setText(live ? R.string.live_tv : series ? R.string.series : R.string.movies);
        recycler = findViewById(R.id.rv_items);
        progressBar = findViewById(R.id.pb_items);
        emptyView = findViewById(R.id.tv_empty);
        // Live results use the row adapter; movies and series use the card adapter. Both take this
        // activity as the position callback.
        recycler.setAdapter(live ? new ListItemAdapter2(this, items, this) : new CardAdapter(this, items, this));
        EditText search = findViewById(R.id.edt_search);
        // Every submit restarts at page 1 with the trimmed text. The earlier results are cleared
        // before the first new page arrives, and an empty query is still sent.
        search.setOnEditorActionListener((v, actionId, event) -> {
            query = v.getText().toString().trim();
            items.clear();
            page = 1;
            isOver = false;
            load();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        });
        ScrollView scroll = findViewById(R.id.sv_items);
        // canScrollVertically(1) is false only once the view cannot scroll further down, which
        // marks the trigger point for the next page.
        scroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (!scroll.canScrollVertically(1) && !isOver && !isLoading) load();
        });
    }

    private void load() {
        isLoading = true;
        // The content kind number is picked by mode (live 2, series 7, movies 3). The current
        // query and page go with each request.
        new LoadPlaylistTask(this, live ? 2 : series ? 7 : 3, query, page, new LoadListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(String success, ArrayList list) {
                showPage(success, list);
            }
        }).execute();
    }

    private void showPage(String success, ArrayList list) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        // A page is accepted only when success is "1" and it has rows. For example, a first page
        // of 15 rows makes items 15 long and page 2, and a later empty page sets isOver so paging
        // stops.
        if (success.equals("1") && !list.isEmpty()) {
            items.addAll(list);
            page++;
        } else {
            isOver = true;
        }
        recycler.getAdapter().notifyDataSetChanged();
        // The empty view appears only when nothing at all has been listed after this load.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPositionSelected(int position) {
        // The position indexes items. Copying all of items into AppState.channels keeps that index
        // valid for PlayerLiveActivity's channel list.
        if (live) {
            AppState.currentIndex = position;
            AppState.channels.clear();
            AppState.channels.addAll(items);
            startActivity(new Intent(this, PlayerLiveActivity.class));
            return;
        }
        // Movie and series rows are both read as SeriesListItem. Series use id and name, and
        // movies use name and url.
        SeriesListItem item = (SeriesListItem) items.get(position);
        if (series) {
            startActivity(new Intent(this, DetailsSeriesActivity.class).putExtra("series_id", item.id).putExtra("series_name", item.name));
            return;
        }
        Intent intent = new Intent(this, PlayerSingleURLActivity.class);
        intent.putExtra("channel_title", item.name);
        intent.putExtra("channel_url", item.url);
        startActivity(intent);
    }
}
