/*
 * Robolectric tests that drive each sign-in screen through clicks and typed text, then check the
 * settings preferences, the playlist JSON preferences, the users saved through
 * EpisodeSeekProvider, the latest toast and the next started activity. Sign-ins go to the server
 * at Panel.url(); one test runs its own HttpServer to give an answer without allowed formats.
 * opened consumes the started intent, so a test that needs its extras peeks first. Asynchronous
 * sign-ins are awaited with Panel.waitFor on a condition that holds for either success or failure.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.database.EpisodeSeekProvider;
import app.model.UserListItem;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.GetActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.ui.LocalStorageActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;
import lantevik.welmetro.activity.ui.SingleStreamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** The login choice, Xtream/XUI, device and saved-user sign-ins, M3U playlists, single streams. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private static SharedPreferences prefs(String name) {
        // Reads the same preference files the app writes, through the Robolectric application.
        // Each test starts from empty files, which the isEmpty and contains checks rely on.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings() {
        // Same file name as SettingsStore, so the assertions read the keys it writes.
        return prefs("welmetro_sph");
    }

    private static String toast() {
        // Only the most recent toast is visible here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id) {
        // Messages are compared against the app's own string resources, not literal text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what AppUtils.isNetworkAvailable reports as offline; the change
        // lasts for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void addUser(String name, String user, String password, String url, String type) {
        // Writes through EpisodeSeekProvider, the same store the list screens load from.
        new EpisodeSeekProvider(RuntimeEnvironment.getApplication()).addUser(new UserListItem("", name, user, password, url, type));
    }

    private static List<UserListItem> users() {
        return new EpisodeSeekProvider(RuntimeEnvironment.getApplication()).loadUsers();
    }

    private static String playlistUrl(String user, String password) {
        // playlistUrl("bob", "secret2") gives Panel.url() +
        // "get.php?username=bob&password=secret2&type=m3u_plus"; the values go into the query
        // unencoded.
        return Panel.url() + "get.php?username=" + user + "&password=" + password + "&type=m3u_plus";
    }

    /**
     * getChildAt counts only the rows laid out, so the row has to be on screen; a row out of range
     * gives null and the click throws.
     */
    private static void click(Activity activity, int list, int row) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(row).performClick();
    }

    /** The screen the activity started last, consumed from the queue; null when none. */
    private static Class<?> opened(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        try {
            // Assumes an explicit component; comparing Class objects lets assertEquals take a
            // screen class directly.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    /** Clicks a row of a list screen's login list and waits for the answer. */
    private static <T extends Activity> T pick(Class<T> screen, int row) {
        // setup() runs the lifecycle through resume, so the list is filled before the click.
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Clears toasts from setup, so an earlier toast cannot end the wait.
        ShadowToast.reset();
        click(activity, R.id.rv_list, row);
        // Ends on success, when the screen finishes, or on failure, when a toast appears; callers
        // then check which one happened.
        Panel.waitFor(() -> activity.isFinishing() || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    private static AddPlaylistActivity addPlaylist(String name, String url) {
        AddPlaylistActivity activity = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        Panel.type(activity.nameInput, name);
        Panel.type(activity.urlInput, url);
        activity.findViewById(R.id.btn_add).performClick();
        // The condition expects the add button to be disabled while the request runs and enabled
        // again after a failure.
        Panel.waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.btn_add).isEnabled());
        return activity;
    }

    private static void assertSignedIn(String loginType, int liveFormat, String name, String user) {
        assertEquals(loginType, settings().getString("login_type", null));
        // A default of -1 tells a missing key apart from the value 0.
        assertEquals(liveFormat, settings().getInt("live_format", -1));
        assertEquals(name, settings().getString("login_name", null));
        assertEquals(user, settings().getString("username", null));
        assertEquals(Panel.url(), settings().getString("server_url", null));
        assertTrue(settings().getBoolean("islogged", false));
        // The success text is compared literally, not through a string resource.
        assertEquals("Login successfully.", toast());
    }

    @Test
    public void loginChoiceOpensEachWay() {
        // Listed in row order; the first two rows both open SignInActivity and differ only in the
        // "from" extra.
        Class<?>[] screens = {SignInActivity.class, SignInActivity.class, AddPlaylistActivity.class,
                SignInDeviceActivity.class, AddSingleURLActivity.class, UsersListActivity.class,
                DownloadActivity.class, LocalStorageActivity.class};
        for (int row = 0; row < screens.length; row++) {
            SelectPlayerActivity activity = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
            click(activity, R.id.rv_select_player, row);
            // Peeked before opened consumes it, so the extras can still be read.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            assertEquals(screens[row], opened(activity));
            // Every choice except row 6, the download screen, closes the chooser.
            assertEquals(row != 6, activity.isFinishing());
            if (row < 2) assertEquals(row == 0 ? "xtream" : "stream", next.getStringExtra("from"));
        }
        // Checks the value the final click, on the local storage row, leaves in login_type.
        assertEquals("videos", settings().getString("login_type", null));
    }

    @Test
    public void xtreamSignInStoresTheAccountAndOpensHome() {
        SignInActivity activity = Panel.signIn("Alice", "alice", "secret1");
        assertEquals(PlaylistActivity.class, opened(activity));
        assertTrue(activity.isFinishing());
        // An account the server reports as xui signs in as "one_ui" with live format 2, the m3u8
        // setting in SettingsStore.
        assertSignedIn("one_ui", 2, "Alice", "alice");
        assertEquals("secret1", settings().getString("password", null));
        // The expiry is kept as the server's string, not parsed.
        assertEquals("1798675200", settings().getString("exp_date", null));
        // first_open set to false is what SettingsStore.hasSavedData reads as data being present.
        assertFalse(settings().getBoolean("first_open", true));
        UserListItem saved = users().get(0);
        // The saved user carries the type "xui" even though the login type is "one_ui".
        assertEquals("xui", saved.type);
        assertEquals(Panel.url(), saved.url);
    }

    @Test
    public void streamOptionAndPasswordToggle() {
        // The "xtream" origin is what shows the option layout.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra("from", "xtream")).setup().get();
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
        // Row 1 of the login-type list hides the options.
        click(activity, R.id.rv_login_type, 1);
        assertEquals(View.GONE, activity.optionLayout.getVisibility());
        View toggle = activity.findViewById(R.id.iv_visible);
        // The toggle alternates: the first click shows the password as plain text and the second
        // masks it again.
        toggle.performClick();
        assertTrue(activity.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        toggle.performClick();
        assertTrue(activity.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);

        Panel.type(activity.nameInput, "Bob");
        Panel.type(activity.userInput, "bob");
        Panel.type(activity.passwordInput, "secret2");
        Panel.type(activity.urlInput, Panel.url());
        activity.findViewById(R.id.btn_login).performClick();
        Panel.waitFor(activity::isFinishing);
        // This login stores type "stream" and live format 1, the ts setting.
        assertSignedIn("stream", 1, "Bob", "bob");
        assertEquals("stream", users().get(0).type);
    }

    @Test
    public void signInFailures() {
        SignInActivity wrong = Panel.signIn("Alice", "alice", "wrong");
        // On a rejected password the screen stays and its inputs are enabled again for another
        // try.
        assertFalse(wrong.isFinishing());
        assertTrue(wrong.userInput.isEnabled());
        assertEquals(string(R.string.error_login), toast());
        // A failed sign-in writes no login settings and saves no user.
        assertFalse(settings().contains("login_type"));
        assertTrue(users().isEmpty());

        // Set before the screen is built, so the check made on the click sees no network.
        offline();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Every field is filled, so the click gets past any empty-field check and the network
        // check decides the toast.
        for (EditText input : new EditText[]{activity.nameInput, activity.userInput, activity.passwordInput, activity.urlInput}) {
            Panel.type(input, "x");
        }
        activity.findViewById(R.id.btn_login).performClick();
        // No wait is needed: the offline message comes at once from the click, and nothing starts.
        assertEquals(string(R.string.connection_not_available), toast());
        assertNull(opened(activity));
    }

    @Test
    public void liveFormatZeroWithoutAllowedFormats() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The answer has auth 1 but an empty server_info and no allowed output formats, so the
            // live format stays 0, the unknown setting.
            byte[] body = "{\"user_info\":{\"auth\":1,\"username\":\"erin\"},\"server_info\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The saved user points at this server through the port it was given.
            addUser("Erin", "erin", "any", "http://127.0.0.1:" + server.getAddress().getPort() + "/", "stream");
            pick(UsersListActivity.class, 0);
            assertEquals(0, settings().getInt("live_format", -1));
        } finally {
            // Inside finally, so a failing assertion still stops the server and frees the port.
            server.stop(0);
        }
    }

    @Test
    public void deviceSignInListsAccountsAndSignsIn() {
        addUser("Alice", "alice", "secret1", Panel.url(), "xui");
        addUser("List", "List", "List", playlistUrl("bob", "secret2"), "playlist");
        addUser("Bob", "bob", "secret2", Panel.url(), "stream");
        // Row 1 is Bob, not the playlist: the device list leaves out the playlist user, as the
        // two-row count shows.
        SignInDeviceActivity activity = pick(SignInDeviceActivity.class, 1);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount());
        assertEquals(PlaylistActivity.class, opened(activity));
        assertSignedIn("stream", 1, "Bob", "bob");

        // A second sign-in overwrites every setting the first one wrote.
        pick(SignInDeviceActivity.class, 0);
        assertSignedIn("one_ui", 2, "Alice", "alice");
    }

    @Test
    public void deviceSignInFailures() {
        // The stored password no longer matches, so the server refuses the login.
        addUser("Bob", "bob", "changed", Panel.url(), "stream");
        SignInDeviceActivity activity = pick(SignInDeviceActivity.class, 0);
        assertFalse(activity.isFinishing());
        // The device screen reports a refusal with uh_oh, while the saved-users screen uses
        // error_login.
        assertEquals(string(R.string.uh_oh), toast());
        assertFalse(settings().contains("login_type"));

        offline();
        // The same row now fails before any request is sent.
        pick(SignInDeviceActivity.class, 0);
        assertEquals(string(R.string.connection_not_available), toast());
    }

    @Test
    public void savedUsersSignInOrLoadTheirPlaylist() {
        addUser("Alice", "alice", "secret1", Panel.url(), "xui");
        // A playlist user stores its name in all three fields, and its url is the get.php link.
        addUser("Bob's list", "Bob's list", "Bob's list", playlistUrl("bob", "secret2"), "playlist");
        UsersListActivity activity = pick(UsersListActivity.class, 0);
        assertEquals(PlaylistActivity.class, opened(activity));
        assertSignedIn("one_ui", 2, "Alice", "alice");

        activity = pick(UsersListActivity.class, 1);
        assertEquals(PlaylistActivity.class, opened(activity));
        assertEquals("playlist", settings().getString("login_type", null));
        assertEquals("Bob's list", settings().getString("login_name", null));
        // The downloaded playlist is kept as JSON in the second preferences file, with stream URLs
        // built from the user and password.
        assertTrue(prefs("welmetro_json").getString("json_playlist", "").contains("live/bob/secret2/101.ts"));
    }

    @Test
    public void savedUserFailures() {
        addUser("Bob", "bob", "changed", Panel.url(), "stream");
        addUser("Dave's list", "Dave's list", "Dave's list", playlistUrl("dave", "secret3"), "playlist");
        UsersListActivity activity = pick(UsersListActivity.class, 0);
        assertFalse(activity.isFinishing());
        assertEquals(string(R.string.error_login), toast());

        // Dave's link yields the no-playlist message and leaves no login type and no playlist JSON
        // behind.
        pick(UsersListActivity.class, 1);
        assertEquals(string(R.string.error_no_playlist), toast());
        assertFalse(settings().contains("login_type"));
        assertFalse(prefs("welmetro_json").contains("json_playlist"));
    }

    @Test
    public void addPlaylistStoresItAndOpensHome() {
        AddPlaylistActivity activity = addPlaylist("Alice TV", playlistUrl("alice", "secret1"));
        assertEquals(PlaylistActivity.class, opened(activity));
        assertEquals("playlist", settings().getString("login_type", null));
        assertEquals("Alice TV", settings().getString("login_name", null));
        String playlist = prefs("welmetro_json").getString("json_playlist", "");
        assertTrue(playlist.contains("\"name\":\"Metro News\""));
        // Stream URLs are built on the server address followed by live/user/password/id.ts.
        assertTrue(playlist.contains(Panel.url() + "live/alice/secret1/101.ts"));
        assertEquals("playlist", users().get(0).type);

        // The same link added under a different name adds no second user, so duplicates are not
        // keyed on the name.
        addPlaylist("Again", playlistUrl("alice", "secret1"));
        assertEquals(1, users().size());
    }

    @Test
    public void addPlaylistFailures() {
        AddPlaylistActivity empty = addPlaylist("Dave", playlistUrl("dave", "secret3"));
        assertFalse(empty.isFinishing());
        assertEquals(string(R.string.error_no_playlist), toast());

        addPlaylist("Wrong", playlistUrl("alice", "wrong"));
        // A refused download reports the HTTP status, 403, in its toast.
        assertTrue(toast().contains("403"));
        assertFalse(settings().contains("login_type"));
        assertTrue(users().isEmpty());
    }

    @Test
    public void playlistFromFileReplacesTheLastLogin() throws Exception {
        // Signs in first so there is an earlier login to replace; opened consumes its
        // PlaylistActivity intent so the checks below see only GetActivity's.
        opened(Panel.signIn("Alice", "alice", "secret1"));
        // Stale live data from that login, which the file import has to remove.
        prefs("welmetro_json").edit().putString("json_live", "[{}]").apply();
        File file = File.createTempFile("playlist", ".m3u");
        // Copies the server's playlist into a temp file so it can be picked as a local file.
        try (InputStream in = new URL(playlistUrl("bob", "secret2")).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        AddPlaylistActivity add = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        Panel.type(add.nameInput, "Mine");
        add.findViewById(R.id.btn_file).performClick();
        // The file button starts GetActivity, which is then built from that same intent.
        Intent start = shadowOf(add).getNextStartedActivity();
        GetActivity activity = Robolectric.buildActivity(GetActivity.class, start).setup().get();
        // GetActivity starts a chooser for a result; the test answers it with the file's Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Panel.waitFor(activity::isFinishing);

        assertEquals(PlaylistActivity.class, opened(activity));
        assertEquals("playlist", settings().getString("login_type", null));
        assertEquals("Mine", settings().getString("login_name", null));
        assertTrue(prefs("welmetro_json").getString("json_playlist", "").contains("live/bob/secret2/101.ts"));
        assertNull(prefs("welmetro_json").getString("json_live", null));
        // first_open set to true makes SettingsStore.hasSavedData report nothing cached from the
        // earlier login.
        assertTrue(settings().getBoolean("first_open", false));

        // Picked without a name: the provider's display name; a channel name may hold a comma.
        Files.write(file.toPath(), "#EXTINF:-1 group-title=\"Mountain, West\",Marmot, Evening Edition\nhttp://x/1.ts\n".getBytes(StandardCharsets.UTF_8));
        // An empty name extra makes the import fall back to the picked document's display name.
        GetActivity again = Robolectric.buildActivity(GetActivity.class, new Intent(start).putExtra("name", "")).setup().get();
        Uri picked = Uri.parse("content://picker/document/msf%3A4127");
        // The shadow resolver serves the temp file's bytes for this content Uri.
        shadowOf(again.getContentResolver()).registerInputStream(picked, Files.newInputStream(file.toPath()));
        // The stub cursor has one row and returns "Evening.m3u" for every column, so the
        // display-name lookup finds it.
        shadowOf(again.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "Evening.m3u";
            }

            @Override
            public void close() {
            }
        });
        chooser = shadowOf(again).getNextStartedActivityForResult().intent;
        shadowOf(again).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Panel.waitFor(again::isFinishing);
        assertEquals("Evening.m3u", settings().getString("login_name", null));
        // The channel name keeps its own comma, and the comma inside the quoted group title does
        // not split it.
        assertTrue(prefs("welmetro_json").getString("json_playlist", "").contains("\"Marmot, Evening Edition\""));
    }

    @Test
    public void singleStreamPlaysAndIsKept() {
        // Only the URL is passed on; the test itself fetches nothing from it.
        String url = Panel.url() + "movie/alice/secret1/201.mp4";
        AddSingleURLActivity add = Robolectric.buildActivity(AddSingleURLActivity.class).setup().get();
        Panel.type(add.findViewById(R.id.et_title), "Film");
        Panel.type(add.findViewById(R.id.et_url), url);
        add.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(add).getNextStartedActivity();
        assertEquals(PlayerSingleURLActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Film", play.getStringExtra("channel_title"));
        assertEquals(url, play.getStringExtra("channel_url"));
        // Playing a single URL also sets the login type to "single_stream".
        assertEquals("single_stream", settings().getString("login_type", null));

        add.findViewById(R.id.btn_saved).performClick();
        // The saved-streams screen is built from the intent the saved button started.
        SingleStreamActivity saved = Robolectric.buildActivity(SingleStreamActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // Row 0 is the stream just played, so it starts the player with the same title and URL.
        click(saved, R.id.rv_list, 0);
        play = shadowOf(saved).getNextStartedActivity();
        assertEquals(PlayerSingleURLActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Film", play.getStringExtra("channel_title"));
        assertEquals(url, play.getStringExtra("channel_url"));

        offline();
        // Offline, the same row shows the connection message and starts nothing.
        click(saved, R.id.rv_list, 0);
        assertEquals(string(R.string.connection_not_available), toast());
        assertNull(opened(saved));
    }
}
