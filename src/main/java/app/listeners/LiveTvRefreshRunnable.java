/*
 * Performs one refresh action on PlaylistLiveTvActivity, chosen by step. Step 0 restarts paging, 1
 * reloads the playlists, 2 calls refreshData, and any higher value reselects the stored category.
 */
package app.listeners;

import app.tasks.LoadPlaylistTask;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;

public final class LiveTvRefreshRunnable implements Runnable {

    public final int step;
    public final PlaylistLiveTvActivity activity;

    public LiveTvRefreshRunnable(PlaylistLiveTvActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // With every flag cleared and page set to 1, onEnd treats the next result as a
                // first load and builds a fresh adapter.
                activity.isOver = false;
                activity.isScroll = false;
                activity.isLoading = false;
                activity.page = 1;
                activity.getData();
                break;
            case 1:
                // Mode-0 LiveTvLoadCallbacks shows the progress dialog. On success it selects the
                // first category.
                new LoadPlaylistTask(activity, 4, new LiveTvLoadCallbacks(activity, 0)).execute();
                break;
            case 2:
                activity.refreshData();
                break;
            // The reload path in LiveTvCallbacks passes 3, which lands here.
            default:
                activity.selectCategory(activity.categoryPosition);
                break;
        }
    }
}
