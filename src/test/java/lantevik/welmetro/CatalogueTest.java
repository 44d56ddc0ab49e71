/*
 * Robolectric tests for what the catalogue sync after login stores and reports, for the movie and
 * series lists ContentListTask builds from the stored JSON, and for the one-channel EPG screen,
 * movie and series details, and radio. signInAndSync() logs in through the panel, checks that the
 * login started PlaylistActivity and returns the three sync lines. sync() alone rebuilds a home
 * from a given intent, so a test can change stored settings and sync again. Tests steer later
 * steps by writing straight into the "welmetro_sph" settings, the "welmetro_json" store the sync
 * fills, or the favourites and recents database.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.MovieViewCallback;
import app.callbacks.SeriesViewCallback;
import app.database.EpisodeSeekProvider;
import app.model.ChannelItem;
import app.model.SeriesListItem;
import app.state.AppState;
import app.storage.PrefsStore;
import app.tasks.ContentListTask;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.epg.EPGOneActivity;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Xtream catalogue sync, its lists, EPG, details and radio. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * The Robolectric application, used for preferences, stores and intents throughout.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Signs in; the login opens PlaylistActivity, whose sync lines are returned once all three answered. */
    private String[] signInAndSync(String user, String password) {
        Panel.signIn("Home", user, password);
        Intent home = next();
        // The login must start the home; its intent is then handed to sync().
        assertEquals(PlaylistActivity.class.getName(), home.getComponent().getClassName());
        return sync(home);
    }

    private String[] sync(Intent home) {
        TextView status = Robolectric.buildActivity(PlaylistActivity.class, home).setup().get().findViewById(R.id.tv_sync_status);
        // Same three-line wait as in BrowseTest: the text has to end in a newline and have at
        // least three.
        Panel.waitFor(() -> status.getText().toString().matches("(?s)(.*\n){3}"));
        // Strips the "Loading… " prefix and splits per line, giving lines such as "Live TV: 20".
        return status.getText().toString().replace("Loading… ", "").split("\n");
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The preferences file into which the sync writes its JSON and counts.
     */
    private SharedPreferences json() {
        return app.getSharedPreferences("welmetro_json", Context.MODE_PRIVATE);
    }

    /**
     * Clicks the row view itself, not an inner holder, then runs the main looper so the click's
     * posted work is done before the test reads its effect.
     */
    private static void click(Activity activity, int list, int row) {
        ((ViewGroup) activity.findViewById(list)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void loginSyncsLiveMoviesAndSeries() throws Exception {
        // alice's panel gives 20 live channels, 6 movies and 2 series, and the same counts are
        // stored.
        assertArrayEquals(new String[] {"Live TV: 20", "Movies: 6", "Series: 2"}, signInAndSync("alice", "secret1"));
        assertEquals(20, json().getInt("live_size_all", 0));
        assertEquals(6, json().getInt("movie_size_all", 0));
        assertEquals(2, json().getInt("series_size_all", 0));
        // The live categories are stored as a JSON array of three entries.
        assertEquals(3, new org.json.JSONArray(json().getString("json_live_cat", null)).length());
        // PrefsStore reads the stored series back and finds both of them in category "20".
        assertEquals(2, new PrefsStore(app).getSeriesByCategory("20").size());
    }

    @Test
    public void syncReportsAnEmptyCatalogueAndAFailure() throws Exception {
        // dave's panel has no categories, so each line reports that instead of a count.
        assertArrayEquals(new String[] {"Live TV: No live categories found", "Movies: No movie categories found",
                "Series: No series categories found"}, signInAndSync("dave", "secret3"));
        // No live stream list is stored when there were no categories.
        assertNull(json().getString("json_live", null));

        SharedPreferences settings = app.getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE);
        // With the stored password changed, the panel refuses the login and all three lines show
        // the same error text.
        settings.edit().putString("password", "changed").apply();
        String failed = "Uh oh! Something went wrong.";
        assertArrayEquals(new String[] {"Live TV: " + failed, "Movies: " + failed, "Series: " + failed},
                sync(new Intent(app, PlaylistActivity.class)));

        // A panel whose categories hold no streams.
        HttpServer panel = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        panel.createContext("/", exchange -> {
            // Any request whose query names categories gets one category with id "1"; every other
            // request gets an empty array.
            byte[] body = (exchange.getRequestURI().getQuery().contains("categories") ? "[{\"category_id\":\"1\"}]" : "[]").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        panel.start();
        // The server was bound to port 0, so the system picked a free one; it is read back here to
        // point the stored server URL at this panel.
        settings.edit().putString("server_url", "http://127.0.0.1:" + panel.getAddress().getPort() + "/").apply();
        // With categories but no streams, each line reports missing streams rather than missing
        // categories.
        assertArrayEquals(new String[] {"Live TV: No live streams found", "Movies: No movies found", "Series: No series found"},
                sync(new Intent(app, PlaylistActivity.class)));
        panel.stop(0);
        // The categories answer is stored exactly as received even though no streams followed, and
        // no stream list is stored.
        assertEquals("[{\"category_id\":\"1\"}]", json().getString("json_live_cat", null));
        assertNull(json().getString("json_live", null));
    }

    /** Runs ContentListTask for movies (or series) and gives its result followed by the names. */
    private List<String> list(boolean movies, int page, String category, int type) {
        List<String> out = new ArrayList<>();
        // One local class implements both callbacks, so the same listener fits either constructor;
        // the cast below picks the overload.
        class Listener implements MovieViewCallback, SeriesViewCallback {
            public void onLoadStart() {
            }

            public void onLoadFinish(String result, ArrayList<SeriesListItem> items) {
                out.add(result);
                for (SeriesListItem item : items) out.add(item.name);
            }
        }
        if (movies) new ContentListTask(app, page, category, type, (MovieViewCallback) new Listener()).execute();
        else new ContentListTask(app, page, category, type, (SeriesViewCallback) new Listener()).execute();
        // The first callback always adds the result, so the wait also ends for a page with no
        // items.
        Panel.waitFor(() -> !out.isEmpty());
        return out;
    }

    @Test
    public void contentListsGiveLatestFavouritesRecentsAndPages() throws Exception {
        signInAndSync("alice", "secret1");
        // With no category and type 3, every movie comes back, all six of them; the result string
        // is "1" in every call here.
        assertEquals(Arrays.asList("1", "Open Sky", "Last Train", "Blue Harbor", "Long Road", "Paper Moon", "Silent River"),
                list(true, 1, null, 3));
        assertEquals(Arrays.asList("1", "Night Shift", "Harbor Lights"), list(false, 1, null, 3));
        // Type 0 with category "10" gives that category's four movies.
        assertEquals(Arrays.asList("1", "Silent River", "Paper Moon", "Long Road", "Blue Harbor"), list(true, 1, "10", 0));
        assertEquals(Arrays.asList("1", "Harbor Lights", "Night Shift"), list(false, 1, "20", 0));
        // Series category "20" holds two series, which fit on page 1, so page 2 gives the result
        // alone.
        assertEquals(Arrays.asList("1"), list(false, 2, "20", 0));

        EpisodeSeekProvider db = new EpisodeSeekProvider(app);
        ArrayList<SeriesListItem> movies = new PrefsStore(app).getAllMovies();
        // Marks the first three movies of PrefsStore's list as favourites and records the last
        // three, at indices 5, 4 and 3, as recent.
        for (int i = 0; i < 3; i++) {
            db.addFavorite("fav_movie", movies.get(i));
            db.addRecent("recent_movie", movies.get(5 - i), 50);
            // The short sleep keeps the timestamps of consecutive entries apart, so their order is
            // fixed.
            Thread.sleep(5);
        }
        // Type 1 gives the three favourites.
        assertEquals(Arrays.asList("1", "Long Road", "Paper Moon", "Silent River"), list(true, 1, null, 1));
        // movie_order switches category lists to name order, as the category "10" list below
        // shows: Blue Harbor, Long Road, Paper Moon, Silent River.
        json().edit().putBoolean("movie_order", true).apply();
        // Type 2 gives the three recents.
        assertEquals(Arrays.asList("1", "Open Sky", "Last Train", "Blue Harbor"), list(true, 1, null, 2));
        assertEquals(Arrays.asList("1", "Blue Harbor", "Long Road", "Paper Moon", "Silent River"), list(true, 1, "10", 0));
    }

    @Test
    public void contentListsCutTheLatestFiftyAndPagesOfFifteen() {
        // Builds 60 movies, M0 to M59, with added equal to the index and category i % 2, and
        // writes them straight into json_movie without a sync.
        StringBuilder movies = new StringBuilder("[");
        for (int i = 0; i < 60; i++) {
            movies.append(i == 0 ? "" : ",").append("{\"name\":\"M").append(i).append("\",\"added\":").append(i)
                    .append(",\"category_id\":\"").append(i % 2).append("\"}");
        }
        json().edit().putString("json_movie", movies + "]").apply();
        List<String> latest = list(true, 1, null, 3);
        // The latest list is capped at fifty: the result plus 50 names, newest added first, from
        // M59 down to M10 (59 − 49).
        assertEquals(51, latest.size());
        assertEquals(Arrays.asList("M59", "M10"), Arrays.asList(latest.get(1), latest.get(50)));
        List<String> page2 = list(true, 2, "1", 0);
        // Category "1" holds the 30 odd movies, M1 to M59; page 2 holds the 16th to 30th of them,
        // the 16th being M31 (2 × 15 + 1) and the last M59.
        assertEquals(Arrays.asList("1", "M31", "M59"), Arrays.asList(page2.get(0), page2.get(1), page2.get(15)));
        // Thirty items fill exactly two pages of fifteen, so page 3 gives the result alone, and so
        // does the unknown category "7".
        assertEquals(Arrays.asList("1"), list(true, 3, "1", 0));
        assertEquals(Arrays.asList("1"), list(true, 1, "7", 0));
    }

    @Test
    public void epgListsTheChannelsProgramme() {
        signInAndSync("alice", "secret1");
        EPGOneActivity epg = startEpg("101", "Metro News");
        assertEquals("Metro News", ((TextView) epg.findViewById(R.id.txt_epg_channel)).getText().toString());
        // The channel's listings arrive as three lines.
        assertEquals(3, epg.listView.getAdapter().getCount());
        // Each line reads start time, " - ", end time, two spaces, then the title.
        assertEquals("11:00 - 12:00  Metro News programme 2", epg.listView.getAdapter().getItem(1));
        EPGOneActivity none = startEpg("117", "Sports One");
        // A channel without listings shows the single no_epg line instead of an empty list.
        assertEquals(app.getString(R.string.no_epg), none.listView.getAdapter().getItem(0));
        // A changed password: the panel answers auth 0 without epg_listings.
        app.getSharedPreferences("welmetro_sph", 0).edit().putString("password", "changed").apply();
        // After the stored password is changed, the screen falls back to the same no_epg line.
        assertEquals(app.getString(R.string.no_epg), startEpg("101", "Metro News").listView.getAdapter().getItem(0));
    }

    private EPGOneActivity startEpg(String id, String name) {
        Intent intent = new Intent(app, EPGOneActivity.class).putExtra("stream_id", id).putExtra("stream_name", name);
        EPGOneActivity epg = Robolectric.buildActivity(EPGOneActivity.class, intent).setup().get();
        // The adapter is set with listings and with the no_epg line alike, so waiting for it
        // covers both cases.
        Panel.waitFor(() -> epg.listView.getAdapter() != null);
        return epg;
    }

    @Test
    public void movieDetailsShowTheCastAndPlay() {
        signInAndSync("alice", "secret1");
        Intent intent = new Intent(app, DetailsMovieActivity.class).putExtra("stream_id", "203").putExtra("stream_name", "Long Road");
        DetailsMovieActivity details = Robolectric.buildActivity(DetailsMovieActivity.class, intent).setup().get();
        Panel.waitFor(() -> !details.castList.isEmpty());
        // The cast fills rv_cast in the order the panel gives.
        assertEquals(Arrays.asList("Ann Lee", "Tom Ray", "Sam Park"), Panel.rows(details, R.id.rv_cast, R.id.txt_row_horizontal_linear_title));
        click(details, R.id.rv_cast, 1);
        // Clicking a cast row toasts that member's name.
        assertEquals("Tom Ray", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.btn_play).performClick();
        Intent play = next();
        assertEquals(PlayerMovieActivity.class.getName(), play.getComponent().getClassName());
        // The movie URL ends in movie, user, password and stream id with .mp4.
        assertTrue(play.getStringExtra("stream_url").endsWith("/movie/alice/secret1/203.mp4"));

        // Reuses the intent with an id the panel has no movie for; the details request then ends
        // in the generic error toast.
        intent.putExtra("stream_id", "299");
        Robolectric.buildActivity(DetailsMovieActivity.class, intent).setup();
        Panel.waitFor(() -> "Uh oh! Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seriesDetailsListSeasonsAndPlayTheChosenEpisode() {
        signInAndSync("alice", "secret1");
        Intent intent = new Intent(app, DetailsSeriesActivity.class).putExtra("series_id", "301").putExtra("series_name", "Harbor Lights");
        DetailsSeriesActivity details = Robolectric.buildActivity(DetailsSeriesActivity.class, intent).setup().get();
        Panel.waitFor(() -> !details.episodeList.isEmpty());
        // Each season becomes a row named "Season n".
        assertEquals(Arrays.asList("Season 1", "Season 2"), Panel.rows(details, R.id.rv_seasons, R.id.txt_row_list_title));
        click(details, R.id.rv_seasons, 1);
        // Choosing the second season replaces the episode rows, each named by the series name plus
        // SxxEyy.
        assertEquals(Arrays.asList("Harbor Lights S02E01", "Harbor Lights S02E02", "Harbor Lights S02E03"),
                Panel.rows(details, R.id.rv_episodes, R.id.txt_list_title));
        click(details, R.id.rv_episodes, 2);
        click(details, R.id.rv_play_list, 1);
        // The player is started from a play list row, and the shared AppState then points at
        // episode S02E02.
        assertEquals(PlayerEpisodesActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("Harbor Lights S02E02", AppState.episodeList.get(AppState.currentIndex).title);
        ((ViewGroup) details.findViewById(R.id.rv_similar)).getChildAt(0).findViewById(R.id.holder).performClick();
        // The first similar show's holder opens series details for id 302.
        assertEquals("302", next().getStringExtra("series_id"));
    }

    @Test
    public void radioPlaysThePickedStation() {
        // Before any sign-in, the radio screen shows its empty view.
        RadioActivity none = Robolectric.buildActivity(RadioActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
        signInAndSync("alice", "secret1");
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        click(radio, R.id.rv_items, 0);
        assertEquals(PlayerLiveActivity.class.getName(), next().getComponent().getClassName());
        // Picking a station puts the radio list into the shared AppState channels, with the
        // current index on that station; the list holds one station, "Radio Metro".
        assertEquals("Radio Metro", ((ChannelItem) AppState.channels.get(AppState.currentIndex)).name);
        assertEquals(1, AppState.channels.size());
    }
}
