/*
 * Routes taps, filter results, refreshes and play requests from the live-TV playlist screen back
 * to PlaylistLiveTvActivity. The type field decides how a chosen position is handled. Type 0 hands
 * it to the activity's helper, and any other type posts a SelectCategoryTask with code 4. Reload
 * posts a LiveTvRefreshRunnable with step 3, which reselects the stored category. Play copies the
 * activity's items into the static AppState channel list and opens the live player.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;

import app.callbacks.ReloadListener;
import app.interfaces.FilterListener;
import app.interfaces.ItemListener;
import app.ui.adapter.IndexCallback;
import app.ui.adapter.PositionCallback;
import app.state.AppState;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;

public final class LiveTvCallbacks implements IndexCallback, ReloadListener, FilterListener, PositionCallback, ItemListener {

    public final PlaylistLiveTvActivity activity;
    public final int type;

    public LiveTvCallbacks(PlaylistLiveTvActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(int i) {
        if (type != 0) {
            // A Handler made here binds to the current thread's Looper. A zero delay still runs
            // the task on a later pass, after this callback has returned.
            new Handler().postDelayed(new SelectCategoryTask(i, 4, activity), 0);
            return;
        }
        activity.helper.selectPosition(i);
    }

    @Override
    public final void onRefresh() {
        activity.refreshData();
    }

    @Override
    public final void onReload() {
        // Step 3 lands in the default branch of LiveTvRefreshRunnable.run, which calls
        // selectCategory with the activity's categoryPosition.
        new Handler().postDelayed(new LiveTvRefreshRunnable(activity, 3), 0);
    }

    @Override
    public final void onPlay(int position) {
        Intent intent = new Intent(activity, PlayerLiveActivity.class);
        // Position indexes activity.items. Those items replace whatever AppState.channels held
        // before, so the index and the list match when the player starts.
        AppState.currentIndex = position;
        if (!AppState.channels.isEmpty()) {
            AppState.channels.clear();
        }
        AppState.channels.addAll(activity.items);
        activity.startActivity(intent);
    }
}
