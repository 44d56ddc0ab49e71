/*
 * Each run acts once on the activity it was built with, reading and writing its paging fields
 * directly, with no copy of their state held here.
 */
package app.listeners;

import lantevik.welmetro.activity.PlaylistMovieActivity;

/**
 * The movie twin of LiveTvRefreshRunnable: step 0 reloads from page 1, step 2 refreshes, any
 * other step selects categoryPosition again.
 */
public final class MoviePlaylistRefreshRunnable implements Runnable {
    public final PlaylistMovieActivity activity;
    public final int step;

    public MoviePlaylistRefreshRunnable(PlaylistMovieActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                // The three flags and page are reset before the call, so getData sees a fresh
                // paging state that starts at page 1.
                activity.isOver = false;
                activity.isScroll = false;
                activity.isLoading = false;
                activity.page = 1;
                activity.getData();
                break;
            case 2:
                activity.refreshData();
                break;
            default:
                // categoryPosition is read when run executes, not when the task was built.
                activity.selectCategory(activity.categoryPosition);
                break;
        }
    }
}
