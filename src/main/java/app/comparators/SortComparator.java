package app.comparators;

import java.util.Comparator;

import app.model.SeriesListItem;

// Oldest first by the time an item was added (movies, kind 4) or last changed (series, kind 5).
public final class SortComparator implements Comparator<SeriesListItem> {

    // Both kinds read SeriesListItem.added, which PrefsStore fills per kind.
    public SortComparator(int kind) {
    }

    @Override
    public int compare(SeriesListItem a, SeriesListItem b) {
        return Long.compare(a.added, b.added);
    }
}
