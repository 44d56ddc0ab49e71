/*
 * Handles clicks on the movie playlist screen by mode. Mode 0 closes the activity and mode 1 opens
 * a FilterDialog of kind 2. Any other value opens SearchActivity with the "page" extra set to
 * "MoviePlaylist".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.FilterDialog;
import lantevik.welmetro.activity.PlaylistMovieActivity;
import lantevik.welmetro.activity.SearchActivity;

public final class MoviePlaylistClickListener implements View.OnClickListener {

    public final int mode;
    public final PlaylistMovieActivity activity;

    public MoviePlaylistClickListener(PlaylistMovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                Intent intent = new Intent(activity, SearchActivity.class);
                // The live screen's listener sends "LivePlaylist" under the same key. This string
                // marks the search as coming from the movie list.
                intent.putExtra("page", "MoviePlaylist");
                activity.startActivity(intent);
                return;
            }
            // The filter result goes to MoviePlaylistCallbacks with type 2, which posts the
            // SelectCategoryTask instead of calling the helper.
            new FilterDialog(activity, 2, new MoviePlaylistCallbacks(activity, 2));
            return;
        }
        activity.finish();
    }
}
