/*
 * Builds one screen's list of movies or series on a background thread and returns it to a movie or
 * series callback. The constructor chosen fixes mode (movie or series), and listType picks the
 * source: 1 and 2 load stored lists through the repository, 3 takes the top 50 of the whole cached
 * catalogue, and any other value takes a 15-item page of one category. doInBackground fills the
 * shared items list, and onPostExecute hands that list with a result code ("1" done, "0"
 * exception) to the same callback that received onLoadStart.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.MovieViewCallback;
import app.callbacks.SeriesViewCallback;
import app.comparators.SortComparator;
import app.model.SeriesListItem;
import app.database.EpisodeSeekProvider;
import app.storage.PrefsStore;

public final class ContentListTask extends AsyncTask {
    // 0 = movies, 1 = series
    public final int mode;
    public final int listType;
    public final PrefsStore cache;
    public final EpisodeSeekProvider repository;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work completes.
     */
    public final ArrayList<SeriesListItem> items = new ArrayList<>();
    /**
     * Held as Object and cast back by mode, so mode and listener type must stay paired as the two
     * constructors set them.
     */
    public final Object listener;
    public final String categoryId;
    /**
     * 1-based page number used only by the category paging branch.
     */
    public final int page;

    /**
     * Parameter order is page, category id, list type, callback; choosing this overload sets mode
     * 0.
     */
    public ContentListTask(Context context, int i, String str, int i2, MovieViewCallback movieCallback) {
        this.mode = 0;
        this.listener = movieCallback;
        this.listType = i2;
        this.categoryId = str;
        this.page = i;
        this.cache = new PrefsStore(context);
        this.repository = new EpisodeSeekProvider(context);
    }

    public ContentListTask(Context context, int i, String str, int i2, SeriesViewCallback seriesCallback) {
        this.mode = 1;
        this.listener = seriesCallback;
        this.listType = i2;
        this.categoryId = str;
        this.page = i;
        this.cache = new PrefsStore(context);
        this.repository = new EpisodeSeekProvider(context);
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0 :
                ((MovieViewCallback) this.listener).onLoadStart();
                super.onPreExecute();
                return;

            default :
                ((SeriesViewCallback) this.listener).onLoadStart();
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0 :
                // On "0" the callback still receives whatever items were added before the
                // exception, which may be a partial page.
                String str = (String) obj;
                ArrayList<SeriesListItem> arrayList = this.items;
                ((MovieViewCallback) this.listener).onLoadFinish(str, arrayList);
                super.onPostExecute(str);
                return;

            default :
                String str2 = (String) obj;
                ArrayList<SeriesListItem> arrayList2 = this.items;
                ((SeriesViewCallback) this.listener).onLoadFinish(
                        str2, arrayList2);
                super.onPostExecute(str2);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0 :

                try {
                    switch (listType) {
                        case 1:
                            // Ordering of favourites is left to loadList through the movie reverse
                            // flag.
                            ArrayList<SeriesListItem> favourites = repository.loadList("fav_movie",
                                    this.cache.isMovieReverseOrder());
                            items.addAll(favourites);
                            break;
                        case 2:
                            ArrayList<SeriesListItem> recents = repository.loadList("recent_movie",
                                    this.cache.isMovieReverseOrder());
                            items.addAll(recents);
                            break;
                        case 3:
                            ArrayList<SeriesListItem> allMovies = new ArrayList<>(this.cache.getAllMovies());
                            if (!allMovies.isEmpty()) {
                                // Sorting with SortComparator(4) and then reversing puts the list
                                // in the opposite of that comparator's order before the first 50
                                // are taken.
                                Collections.sort(allMovies, new SortComparator(4));
                                Collections.reverse(allMovies);
                                for (int index = 0; index < Math.min(50, allMovies.size()); index++) {
                                    this.items.add(allMovies.get(index));
                                }
                                // Reversal comes after the cut, so the movie_order preference
                                // flips the order within the same 50 items rather than selecting
                                // different ones.
                                if (Boolean.TRUE.equals(((SharedPreferences) this.cache.sharedPrefs).getBoolean("movie_order", false))) {
                                    Collections.reverse(this.items);
                                }
                            }
                            break;
                        default:
                            ArrayList<SeriesListItem> moviesByCategory = new ArrayList<>(this.cache.getMoviesByCategory(this.categoryId));
                            // Here reversal comes before paging, so with movie_order set, page 1
                            // holds the last 15 items of the category's stored order.
                            if (Boolean.TRUE.equals(((SharedPreferences) this.cache.sharedPrefs).getBoolean("movie_order", false))) {
                                Collections.reverse(moviesByCategory);
                            }
                            if (!moviesByCategory.isEmpty()) {
                                // Page p covers indices (p-1)*15 up to but not including p*15,
                                // clipped to the list size: page 3 of 40 items gives indices 30 to
                                // 39, while page 0 starts the loop at -15, where get throws.
                                int i = (this.page - 1) * 15;
                                int i2 = i + 15;
                                for (int i3 = i; i3 < Math.min(i2, moviesByCategory.size()); i3++) {
                                    this.items.add(moviesByCategory.get(i3));
                                }
                                break;
                            } else {
                                break;
                            }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }

            default :
                try {
                    switch (listType) {
                        case 1:
                            ArrayList<SeriesListItem> loadSeries = this.repository.loadList(
                                    "fav_series", this.cache.isReverseOrder());
                            this.items.addAll(loadSeries);
                            break;

                        case 2:
                            ArrayList<SeriesListItem> loadSeries2 = this.repository.loadList(
                                    "recent_series", this.cache.isReverseOrder());
                            this.items.addAll(loadSeries2);
                            break;

                        case 3:
                            ArrayList<SeriesListItem> arrayList2 = new ArrayList<>(this.cache.getAllSeries());
                            if (!arrayList2.isEmpty()) {
                                // As with movies, the comparator order is reversed before at most
                                // 50 entries are taken, and the reverse preference then flips only
                                // those entries.
                                Collections.sort(arrayList2, new SortComparator(5));
                                Collections.reverse(arrayList2);
                                // subList keeps at most 50 entries; with 12 series all 12 are
                                // added.
                                items.addAll(arrayList2.subList(0, Math.min(50, arrayList2.size())));
                                if (this.cache.isReverseOrder() && !this.items.isEmpty()) {
                                    Collections.reverse(this.items);
                                }
                            }
                            break;

                        default:
                            // The copy lets the reversal below run without reordering the list
                            // returned by the cache.
                            ArrayList<SeriesListItem> arrayList3 = new ArrayList<>(this.cache.getSeriesByCategory(this.categoryId));
                            if (this.cache.isReverseOrder()) {
                                Collections.reverse(arrayList3);
                            }
                            if (!arrayList3.isEmpty()) {
                                int i22 = (this.page - 1) * 15;
                                int i32 = i22 + 15;
                                // As in the movie loop, a page past the end gives an empty list
                                // and "1"; a page of 0 or less makes subList throw, giving "0".
                                this.items.addAll(arrayList3.subList(Math.min(i22, arrayList3.size()), Math.min(i32, arrayList3.size())));
                                break;
                            }
                            break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return "0";
                }
                // Reached after any list type finishes without exception, including when the
                // catalogue or category is empty and items stays empty.
                return "1";
        }
    }


}
