/*
 * Told when loading series starts, then when it ends with results.
 */
package app.callbacks;

import java.util.ArrayList;

import app.model.SeriesListItem;

public interface SeriesViewCallback {
    void onLoadStart();

    void onLoadFinish(String result, ArrayList<SeriesListItem> series);
}
