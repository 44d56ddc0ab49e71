/*
 * Routes taps, filter results, refreshes and play requests from the movie playlist screen back to
 * PlaylistMovieActivity. Type 0 hands a chosen position to the activity's helper. Other types post
 * a SelectCategoryTask with code 5. Reload posts a MoviePlaylistRefreshRunnable with step 3. Play
 * sends a single item's name and URL to PlayerSingleURLActivity as extras and writes nothing to
 * shared static state.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;

import app.callbacks.ReloadListener;
import app.interfaces.FilterListener;
import app.interfaces.ItemListener;
import app.model.SeriesListItem;
import app.ui.adapter.IndexListener;
import app.ui.adapter.PositionCallback;
import lantevik.welmetro.activity.PlaylistMovieActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

public final class MoviePlaylistCallbacks implements IndexListener, ReloadListener, FilterListener, PositionCallback, ItemListener {

    public final PlaylistMovieActivity activity;
    public final int type;

    public MoviePlaylistCallbacks(PlaylistMovieActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(int i) {
        if (type != 0) {
            // A zero delay still defers the task until this callback has returned, on the Looper
            // of the thread that created the Handler.
            new Handler().postDelayed(new SelectCategoryTask(i, 5, activity), 0);
            return;
        }
        activity.helper.selectPosition(i);
    }

    @Override
    public final void onRefresh() {
        // Refresh runs inline, unlike onReload, which is posted.
        activity.refreshData();
    }

    @Override
    public final void onReload() {
        new Handler().postDelayed(new MoviePlaylistRefreshRunnable(activity, 3), 0);
    }

    @Override
    public final void onPlay(int position) {
        // The picked row's SeriesListItem gives the title and URL; a position outside items
        // throws.
        Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
        // The item is looked up twice, once for each extra; both lookups read the same element.
        intent.putExtra("channel_title", ((SeriesListItem) activity.items.get(position)).name);
        intent.putExtra("channel_url", ((SeriesListItem) activity.items.get(position)).url);
        activity.startActivity(intent);
    }
}
