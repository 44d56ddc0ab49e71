/*
 * Exercises the M3U playlist's live and movie screens, their category filter, sort order, paging
 * and search. Before each test, a playlist is added through AddPlaylistActivity, which stores it
 * as json_playlist in the welmetro_json preferences that the playlist screens load from. Every
 * intent started so far is drained, so next() returns only activities a test triggers itself.
 * Helpers open a PlaylistScreen and wait for its items, tap rows, fire the scroll event that loads
 * the next page, pick a sort order and run a search. Started activities are built by hand from the
 * captured intents.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;

import app.model.ChannelItem;
import app.state.AppState;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;
import lantevik.welmetro.activity.PlaylistMovieActivity;
import lantevik.welmetro.activity.PlaylistScreen;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The M3U playlist's live and movie screens and their search. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {

    /** Loads alice's M3U on AddPlaylistActivity, which stores json_playlist. */
    @Before
    public void loadPlaylist() {
        AddPlaylistActivity add = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        Panel.type(add.nameInput, "Alice");
        Panel.type(add.urlInput, Panel.url() + "get.php?username=alice&password=secret1");
        add.findViewById(R.id.btn_add).performClick();
        // The add screen finishes once the playlist is stored; the loop below discards the intents
        // it started.
        Panel.waitFor(add::isFinishing);
        while (next() != null) ;
    }

    /**
     * Pops the next intent the application recorded as started, or null once none remain.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends PlaylistScreen> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Items load asynchronously, so the screen is returned only after the first page has
        // arrived.
        Panel.waitFor(() -> !activity.items.isEmpty());
        return activity;
    }


    /** Taps a row (its poster, or the category name). */
    private static void tap(Activity activity, int list, int row, int view) {
        ((ViewGroup) activity.findViewById(list)).getChildAt(row).findViewById(view).performClick();
        // Runs the work the click posted, such as a reload after the category changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the items to their end, as a user's swipe does (Robolectric draws no frame to report it). */
    private static void scrollToEnd(Activity activity) {
        ScrollView scroll = activity.findViewById(R.id.sv_items);
        scroll.fullScroll(View.FOCUS_DOWN);
        // fullScroll alone moves the view, but the scroll-changed listeners that load the next
        // page only run when dispatchOnScrollChanged is called.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static void chooseOrder(Activity activity, int which) {
        activity.findViewById(R.id.btn_filter).performClick();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // The chosen row's position is passed as both position and id, the way a real tap reports
        // it.
        choices.performItemClick(choices.getChildAt(which), which, which);
    }

    @Test
    public void liveTvPagesSortsAndPlaysTheChosenChannel() {
        PlaylistLiveTvActivity live = open(PlaylistLiveTvActivity.class);
        assertEquals(Arrays.asList("News", "Sports"), Panel.rows(live, R.id.rv_categories, R.id.text));
        // The first page shows 15 of the 16 channels; one scroll loads the 16th, and a second
        // scroll finds nothing more and sets isOver.
        assertEquals(15, Panel.rows(live, R.id.rv_items, R.id.subtitle).size());
        scrollToEnd(live);
        Panel.waitFor(() -> live.items.size() == 16);
        scrollToEnd(live);
        Panel.waitFor(() -> live.isOver);
        assertEquals("Radio Metro", Panel.rows(live, R.id.rv_items, R.id.subtitle).get(15));

        // Row 2 is "City Live", and the intent it starts opens the live player on that channel.
        tap(live, R.id.rv_items, 2, R.id.holder);
        Intent play = next();
        assertEquals(PlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        PlayerLiveActivity player = Robolectric.buildActivity(PlayerLiveActivity.class, play).setup().get();
        assertEquals("City Live", ((TextView) player.findViewById(R.id.channel_name)).getText().toString());

        // Choosing the Sports category reloads the list with its 4 channels before the sort order
        // is applied.
        tap(live, R.id.rv_categories, 1, R.id.text);
        Panel.waitFor(() -> live.items.size() == 4);
        chooseOrder(live, 1);
        Panel.waitFor(() -> ((ChannelItem) live.items.get(0)).name.equals("Court Side"));
        assertEquals(Arrays.asList("Court Side", "Race Day", "Goal TV", "Sports One"), Panel.rows(live, R.id.rv_items, R.id.subtitle));

        live.findViewById(R.id.btn_search).performClick();
        // The search button opens search with page "LivePlaylist", which tells it which playlist
        // to search.
        assertEquals("LivePlaylist", next().getStringExtra("page"));
    }

    @Test
    public void anEmptyPlaylistShowsEmptyUntilATapReloadsIt() {
        SharedPreferences json = RuntimeEnvironment.getApplication().getSharedPreferences("welmetro_json", 0);
        String playlist = json.getString("json_playlist", null);
        // With json_playlist removed the screen loads nothing and shows the empty view; once the
        // playlist is restored, tapping that view reloads the first 15 channels.
        json.edit().remove("json_playlist").apply();
        PlaylistLiveTvActivity live = Robolectric.buildActivity(PlaylistLiveTvActivity.class).setup().get();
        Panel.waitFor(() -> live.emptyView.getVisibility() == View.VISIBLE);
        json.edit().putString("json_playlist", playlist).apply();
        live.emptyView.performClick();
        Panel.waitFor(() -> live.items.size() == 15);
        assertEquals(View.GONE, live.emptyView.getVisibility());
    }

    @Test
    public void categorySearchFiltersByTitle() {
        PlaylistLiveTvActivity live = open(PlaylistLiveTvActivity.class);
        EditText search = live.findViewById(R.id.edt_search);
        // Matching ignores case, so "SPO" keeps only "Sports"; "weather" matches no category and
        // an empty text restores both.
        search.setText("SPO");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Sports"), Panel.rows(live, R.id.rv_categories, R.id.text));
        tap(live, R.id.rv_categories, 0, R.id.text);
        Panel.waitFor(() -> live.items.size() == 4);
        // categoryId holds the category name, "Sports".
        assertEquals("Sports", live.categoryId);
        search.setText("weather");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Panel.rows(live, R.id.rv_categories, R.id.text).size());
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Panel.rows(live, R.id.rv_categories, R.id.text).size());
    }

    @Test
    public void moviesPlayThePickedMovie() {
        PlaylistMovieActivity movies = open(PlaylistMovieActivity.class);
        assertEquals(Arrays.asList("Drama", "Comedy"), Panel.rows(movies, R.id.rv_categories, R.id.text));
        assertEquals(Arrays.asList("Silent River", "Paper Moon", "Long Road", "Blue Harbor"), Panel.rows(movies, R.id.rv_items, R.id.subtitle));
        scrollToEnd(movies);
        // All four movies fit in the first page, so one scroll only sets isOver.
        Panel.waitFor(() -> movies.isOver);
        assertEquals(4, movies.items.size());

        tap(movies, R.id.rv_items, 2, R.id.holder);
        Intent play = next();
        assertEquals(PlayerSingleURLActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Long Road", play.getStringExtra("channel_title"));
        // A movie row opens PlayerSingleURLActivity with the movie's title and its URL ending in
        // "/movie/…/203.mp4".
        assertTrue(play.getStringExtra("channel_url").endsWith("/movie/alice/secret1/203.mp4"));

        tap(movies, R.id.rv_categories, 1, R.id.text);
        // Comedy holds 2 movies; sort order 1 lists them as "Open Sky", "Last Train".
        Panel.waitFor(() -> movies.items.size() == 2);
        chooseOrder(movies, 1);
        Panel.waitFor(() -> Panel.rows(movies, R.id.rv_items, R.id.subtitle).equals(Arrays.asList("Open Sky", "Last Train")));
    }

    private static SearchActivity search(PlaylistScreen from, String text) {
        from.findViewById(R.id.btn_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
        EditText input = search.findViewById(R.id.edt_search);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs asynchronously; the hidden progress bar marks the end of it.
        Panel.waitFor(() -> search.findViewById(R.id.pb_items).getVisibility() == View.GONE);
        return search;
    }

    @Test
    public void searchFindsByNameAndPlays() {
        SearchActivity live = search(open(PlaylistLiveTvActivity.class), "line");
        // "line" matches two channel names; tapping row 1 sets AppState so the live player opens
        // "Health Line".
        assertEquals(Arrays.asList("Night Line", "Health Line"), Panel.rows(live, R.id.rv_items, R.id.subtitle));
        tap(live, R.id.rv_items, 1, R.id.holder);
        assertEquals(PlayerLiveActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("Health Line", ((ChannelItem) AppState.channels.get(AppState.currentIndex)).name);

        SearchActivity movies = search(open(PlaylistMovieActivity.class), "sky");
        tap(movies, R.id.rv_items, 0, R.id.holder);
        assertEquals("Open Sky", next().getStringExtra("channel_title"));

        SearchActivity none = search(open(PlaylistMovieActivity.class), "zzz");
        // A search with no match shows tv_empty.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
    }
}
