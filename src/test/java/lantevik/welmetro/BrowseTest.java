/*
 * Robolectric tests that sign an account in against the test panel and walk from the home into the
 * live, movie and series lists, details, search and players, checking each started intent and what
 * each screen shows. The helpers chain together: home() signs in and builds the PlaylistActivity
 * the login started, open() and list() click a home button and build the screen its intent names,
 * and tap() clicks a list row and hands back the intent that row started. Every step reads starts
 * through next(), which removes them from the application's queue, so an intent nobody reads would
 * reach the next helper instead of the one it expects. The last test binds adapters directly to
 * check that a reused row holder shows the fields of the item it was last bound to.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.ChannelItem;
import app.model.SeriesListItem;
import app.model.SettingOption;
import app.model.ThumbItem;
import app.ui.adapter.CardAdapter;
import app.ui.adapter.CardHolder;
import app.ui.adapter.IndexListener;
import app.ui.adapter.ListItemAdapter2;
import app.ui.adapter.ListItemHolder;
import app.ui.adapter.OnItemSelectListener;
import app.ui.adapter.RoundedViewHolder;
import app.ui.adapter.SimpleViewHolder;
import app.ui.adapter.ThumbAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.PlaylistLiveTvActivity;
import lantevik.welmetro.activity.PlaylistMovieActivity;
import lantevik.welmetro.activity.PlaylistScreen;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.setting.SettingFormatActivity;
import lantevik.welmetro.activity.setting.SettingGeneralActivity;
import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;
import lantevik.welmetro.activity.setting.SettingUIActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** An Xtream/stream account browses its synced catalogue from the home to the players. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Takes the oldest activity start Robolectric recorded on the application and removes it; it
     * gives null when nothing was started since the last read.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in and opens the home the login starts, once its catalogue sync has answered. */
    private static PlaylistActivity home(String user, String password) {
        // Panel.signIn drives the login, and the home that login starts is read back by next() on
        // the following line.
        Panel.signIn("Home", user, password);
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class, next()).setup().get();
        TextView status = home.findViewById(R.id.tv_sync_status);
        // matches() needs the whole text, and with (?s) the dot also crosses newlines, so this
        // holds once the status ends in a newline and has at least three of them, one per sync
        // line for live TV, movies and series.
        Panel.waitFor(() -> status.getText().toString().matches("(?s)(.*\n){3}"));
        return home;
    }

    /** Clicks a home button and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = next();
        // Checks that the click started the expected screen before building it; if the click
        // started nothing, next() is null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends PlaylistScreen> T list(Activity home, int button, Class<T> screen) {
        T activity = open(home, button, screen);
        // Waits until the screen either holds items or shows its empty view, so the same helper
        // serves a filled catalogue and the empty one of the account dave.
        Panel.waitFor(() -> !activity.items.isEmpty() || activity.emptyView.getVisibility() == View.VISIBLE);
        return activity;
    }


    /**
     * Clicks the inner holder view of a row of rv_items and returns the intent that click started;
     * row counts the list's attached child views, so it must be a row already laid out.
     */
    private static Intent tap(Activity activity, int row) {
        ((ViewGroup) activity.findViewById(R.id.rv_items)).getChildAt(row).findViewById(R.id.holder).performClick();
        // Runs what the click posted to the main looper, so the start is recorded before next()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** Scrolls the list to its end, which asks for the next page, until the screen has no more. */
    private static void scrollToEnd(PlaylistScreen screen) {
        ScrollView scroll = screen.findViewById(R.id.sv_items);
        // Without smooth scrolling, fullScroll jumps straight to the bottom instead of starting an
        // animation the test would have to run.
        scroll.setSmoothScrollingEnabled(false);
        scroll.fullScroll(View.FOCUS_DOWN);
        // Fires the view tree's scroll-changed listeners through a method hidden from the public
        // API, so the screen's paging check runs on the new scroll position.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Waits only for the page this one scroll asked for; callers then read isOver to learn
        // whether the list reported its end.
        Panel.waitFor(() -> !screen.isLoading);
    }

    private static String playedUrl(Intent play) {
        Robolectric.buildActivity(PlayerLiveActivity.class, play).setup();
        // player is a static field, so this reads the player of the PlayerLiveActivity built just
        // above, as long as no other is built in between.
        return PlayerLiveActivity.player.getCurrentMediaItem().localConfig.uri.toString();
    }

    @Test
    public void xtreamHomeOpensLiveMoviesAndSeries() {
        PlaylistActivity home = home("alice", "secret1");
        PlaylistLiveTvActivity live = list(home, R.id.btn_live, PlaylistLiveTvActivity.class);
        // Live categories come in panel order and include the "Empty" category.
        assertEquals(Arrays.asList("News", "Sports", "Empty"), Panel.rows(live, R.id.rv_categories, R.id.text));
        scrollToEnd(live);
        // After one page request the screen reports its end with 15 channels loaded.
        assertTrue(live.isOver);
        assertEquals(15, live.items.size());
        // The third row plays stream 103, whose URL is the server URL, then user, password and
        // stream id with an .m3u8 ending.
        assertEquals(Panel.url() + "alice/secret1/103.m3u8", playedUrl(tap(live, 2)));

        PlaylistMovieActivity movies = list(home, R.id.btn_movies, PlaylistMovieActivity.class);
        // Favourites, Recently watched and Latest come ahead of the panel's own movie categories,
        // so the panel's first category is row 3.
        assertEquals(Arrays.asList("Favourites", "Recently watched", "Latest", "Drama", "Comedy"), Panel.rows(movies, R.id.rv_categories, R.id.text));
        // The list opens showing the four movies, in the same order, that ContentListTask gives
        // for category "10" in CatalogueTest.
        assertEquals(Arrays.asList("Silent River", "Paper Moon", "Long Road", "Blue Harbor"), Panel.rows(movies, R.id.rv_items, R.id.subtitle));
        scrollToEnd(movies);
        assertTrue(movies.isOver);
        Intent details = tap(movies, 2);
        assertEquals("Long Road", details.getStringExtra("stream_name"));
        DetailsMovieActivity movie = Robolectric.buildActivity(DetailsMovieActivity.class, details).setup().get();
        // The play button is pressed only after the cast has loaded, which the test takes as the
        // details request having answered.
        Panel.waitFor(() -> !movie.castList.isEmpty());
        movie.findViewById(R.id.btn_play).performClick();
        Intent play = next();
        assertEquals(PlayerMovieActivity.class.getName(), play.getComponent().getClassName());
        // Movie URLs add a "movie/" segment and an .mp4 ending: server URL, movie/, user,
        // password, then stream id 203.
        assertEquals(Panel.url() + "movie/alice/secret1/203.mp4", play.getStringExtra("stream_url"));

        // Series stays visible for this login; the URL playlist in
        // theLoginTypeChoosesTheListsSource hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_series).getVisibility());
        PlaylistMovieActivity series = list(home, R.id.btn_series, PlaylistMovieActivity.class);
        // As with movies, three fixed rows come first, so the first series category, "Mystery", is
        // row 3.
        assertEquals("Mystery", Panel.rows(series, R.id.rv_categories, R.id.text).get(3));
        Intent show = tap(series, 1);
        assertEquals(DetailsSeriesActivity.class.getName(), show.getComponent().getClassName());
        // Series rows open details carrying series_id and series_name rather than a stream URL.
        assertEquals("302", show.getStringExtra("series_id"));
        assertEquals("Night Shift", show.getStringExtra("series_name"));
        series.findViewById(R.id.btn_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
        EditText input = search.findViewById(R.id.edt_search);
        input.setText("harbor");
        // Submitting with the search IME action starts the search without pressing any button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress bar going to GONE is the sign that the search answered.
        Panel.waitFor(() -> search.findViewById(R.id.pb_items).getVisibility() == View.GONE);
        // "Blue Harbor" also holds the word but is a movie, so a search started from the series
        // list gives only the series "Harbor Lights", matched regardless of case.
        assertEquals(Arrays.asList("Harbor Lights"), Panel.rows(search, R.id.rv_items, R.id.subtitle));
        assertEquals("301", tap(search, 0).getStringExtra("series_id"));
    }

    /** Picks a row of the category column and waits for the items it lists. */
    private static void choose(PlaylistMovieActivity screen, int category, String... rows) {
        ((ViewGroup) screen.findViewById(R.id.rv_categories)).getChildAt(category).findViewById(R.id.text).performClick();
        // Clicks the text view of a category row, then waits until no load is running and the
        // names equal rows, so an empty rows waits for an empty list; requiring isLoading false
        // keeps the wait from ending on a list that already matches while a load is still running.
        Panel.waitFor(() -> !screen.isLoading && Panel.rows(screen, R.id.rv_items, R.id.subtitle).equals(Arrays.asList(rows)));
    }

    @Test
    public void favouritesRecentsAndLatestComeAheadOfTheCategories() {
        PlaylistActivity home = home("alice", "secret1");
        PlaylistMovieActivity movies = list(home, R.id.btn_movies, PlaylistMovieActivity.class);
        // Row 2 of the movie list is "Long Road", and its details screen owns the favourite button
        // used below.
        DetailsMovieActivity movie = Robolectric.buildActivity(DetailsMovieActivity.class, tap(movies, 2)).setup().get();
        Panel.waitFor(() -> !movie.castList.isEmpty());
        movie.findViewById(R.id.favorite_button).performClick();
        // Favourites, row 0, then lists just that movie.
        choose(movies, 0, "Long Road");
        assertEquals("Long Road", tap(movies, 0).getStringExtra("stream_name"));
        // Latest, row 2, lists all six movies the sync counted.
        choose(movies, 2, "Open Sky", "Last Train", "Blue Harbor", "Long Road", "Paper Moon", "Silent River");
        // The same button pressed again removes the favourite, after which Favourites is empty.
        movie.findViewById(R.id.favorite_button).performClick();
        choose(movies, 0);

        PlaylistMovieActivity series = list(home, R.id.btn_series, PlaylistMovieActivity.class);
        DetailsSeriesActivity show = Robolectric.buildActivity(DetailsSeriesActivity.class, tap(series, 1)).setup().get();
        // After the episodes load, clicking the first play list row plays an episode, which puts
        // the show into Recently watched, row 1, as the next choose shows.
        Panel.waitFor(() -> !show.episodeList.isEmpty());
        ((ViewGroup) show.findViewById(R.id.rv_play_list)).getChildAt(0).performClick();
        show.findViewById(R.id.favorite_button).performClick();
        choose(series, 1, "Night Shift");
        choose(series, 0, "Night Shift");
        // Favourite series rows open series details too, here for id 302.
        assertEquals("302", tap(series, 0).getStringExtra("series_id"));
    }

    @Test
    public void homeReachesTheOtherScreens() {
        // Built without an intent or a sign-in; none of these buttons needs a synced catalogue for
        // its click to start its screen.
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // Each pair is a home button id and the activity its click must start.
        Object[][] buttons = {{R.id.btn_multi_screen, MultipleScreenActivity.class}, {R.id.btn_notifications, NotificationsActivity.class},
                {R.id.btn_speed_test, NetworkSpeedActivity.class}, {R.id.btn_setting_ui, SettingUIActivity.class},
                {R.id.btn_setting_general, SettingGeneralActivity.class}, {R.id.btn_setting_format, SettingFormatActivity.class},
                {R.id.btn_setting_multi_screen, SettingMultiScreenActivity.class}};
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            // Each click's intent is read right away, so a button that starts nothing fails at its
            // own step instead of shifting the rest.
            assertEquals(((Class<?>) button[1]).getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void theLoginTypeChoosesTheListsSource() {
        // Signing alice in first sets up the Xtream account; an m3u playlist is then added from a
        // get.php URL on the same panel.
        home("alice", "secret1");
        AddPlaylistActivity add = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        Panel.type(add.nameInput, "Alice");
        Panel.type(add.urlInput, Panel.url() + "get.php?username=alice&password=secret1");
        add.findViewById(R.id.btn_add).performClick();
        // Waits for the add screen to finish; the home it started is the next intent in the queue.
        Panel.waitFor(add::isFinishing);
        PlaylistActivity m3u = Robolectric.buildActivity(PlaylistActivity.class, next()).setup().get();
        // A playlist added by URL has no series or radio button on its home.
        assertEquals(View.GONE, m3u.findViewById(R.id.btn_series).getVisibility());
        assertEquals(View.GONE, m3u.findViewById(R.id.btn_radio).getVisibility());
        PlaylistLiveTvActivity live = list(m3u, R.id.btn_live, PlaylistLiveTvActivity.class);
        // Only News and Sports appear here, without the panel's "Empty" category.
        assertEquals(Arrays.asList("News", "Sports"), Panel.rows(live, R.id.rv_categories, R.id.text));
        scrollToEnd(live);
        // This list loads 16 channels, against 15 for the Xtream live list.
        assertEquals(16, live.items.size());
        // Rows of a URL playlist play directly in PlayerSingleURLActivity instead of opening
        // details.
        assertEquals(PlayerSingleURLActivity.class.getName(),
                tap(list(m3u, R.id.btn_movies, PlaylistMovieActivity.class), 0).getComponent().getClassName());

        // dave's panel account has an empty catalogue, as the sync lines in CatalogueTest report.
        PlaylistActivity empty = home("dave", "secret3");
        assertEquals(View.VISIBLE, list(empty, R.id.btn_live, PlaylistLiveTvActivity.class).emptyView.getVisibility());
        assertEquals(View.VISIBLE, list(empty, R.id.btn_movies, PlaylistMovieActivity.class).emptyView.getVisibility());
        assertEquals(View.VISIBLE, list(empty, R.id.btn_series, PlaylistMovieActivity.class).emptyView.getVisibility());
        // RadioActivity isn't a PlaylistScreen, so it is opened with open() and checked through
        // its own tv_empty view.
        assertEquals(View.VISIBLE, open(empty, R.id.btn_radio, RadioActivity.class).findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Each adapter binds one holder to two items in turn, the first blank and the second filled,
     * so a view hidden for the first must be shown again for the second.
     */
    @Test
    public void rowsShowWhatTheirItemHoldsAlsoWhenReused() {
        // The FrameLayout serves only as the parent for onCreateViewHolder, which gives it a
        // context and layout params.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The two series items differ in their fourth argument, "0" against "7.5", and only the
        // second gets a visible subtitle row; the null listener's cast picks which constructor is
        // used.
        CardAdapter cards = new CardAdapter(parent.getContext(), new ArrayList<>(Arrays.asList(
                new SeriesListItem("1", "Untitled", "", "0", "", "1", 0),
                new SeriesListItem("2", "Silent River", "", "7.5", "", "1", 0))), (IndexListener) null);
        CardHolder card = (CardHolder) cards.onCreateViewHolder(parent, 0);
        cards.onBindViewHolder(card, 0);
        assertEquals(View.GONE, card.subtitleRow.getVisibility());
        cards.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.subtitleRow.getVisibility());
        // The same adapter class, given setting options and an OnItemSelectListener, creates
        // RoundedViewHolder rows instead of CardHolder ones.
        CardAdapter options = new CardAdapter(parent.getContext(), new ArrayList<>(Arrays.asList(
                new SettingOption("Off", "0", ""), new SettingOption("Theme", "Dark", ""))), (OnItemSelectListener) null);
        RoundedViewHolder option = (RoundedViewHolder) options.onCreateViewHolder(parent, 0);
        options.onBindViewHolder(option, 0);
        options.onBindViewHolder(option, 1);
        // After the "Off" row, binding "Theme" must leave the container visible.
        assertEquals(View.VISIBLE, option.container.getVisibility());

        // A channel without a name is followed by "Metro News", whose title must come back to
        // VISIBLE on rebinding.
        ListItemAdapter2 channels = new ListItemAdapter2(parent.getContext(), Arrays.asList(
                new ChannelItem("100", "", "", "1"), new ChannelItem("101", "Metro News", "", "1")), null);
        ListItemHolder row = (ListItemHolder) channels.onCreateViewHolder(parent, 0);
        channels.onBindViewHolder(row, 0);
        channels.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.title.getVisibility());

        ThumbAdapter thumbs = new ThumbAdapter(parent.getContext(), new ArrayList<>(Arrays.asList(new ThumbItem("a", "b", 0))), null);
        SimpleViewHolder thumb = (SimpleViewHolder) thumbs.onCreateViewHolder(parent, 0);
        thumbs.onBindViewHolder(thumb, 0);
        // A thumb is a quarter of the screen width wide, by integer division; a 1080-pixel screen
        // would give 270.
        assertEquals(parent.getResources().getDisplayMetrics().widthPixels / 4, thumb.itemLayout.getLayoutParams().width);
    }
}
