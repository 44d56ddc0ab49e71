/*
 * Stores a position, a kind code and an untyped target; run casts the target according to the
 * kind.
 */
package app.listeners;

import lantevik.welmetro.activity.PlaylistLiveTvActivity;
import lantevik.welmetro.activity.PlaylistMovieActivity;

// Selects a category of a playlist screen after the current callback: kind 4 live, 5 movies.
public final class SelectCategoryTask implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public SelectCategoryTask(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only 4 selects the live screen. Every other kind, not only 5, casts to
        // PlaylistMovieActivity, so a mismatched target throws ClassCastException when run.
        if (kind == 4) {
            ((PlaylistLiveTvActivity) target).selectCategory(position);
        } else {
            ((PlaylistMovieActivity) target).selectCategory(position);
        }
    }
}
