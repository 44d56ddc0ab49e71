/*
 * Drives the notification list, the notification repository, the network speed screen and the
 * interstitial through Robolectric, checking what a user sees and which screens get started.
 * Notifications are written straight into the notification table through EpisodeSeekProvider, then
 * read back through NotificationsActivity or NotificationRepository, and the small helpers collect
 * row titles or ids in the order shown. Speed tests go through runSpeedTest, which clicks start
 * and pumps the main looper until the start button returns; some tests sign in through Panel
 * first. Interstitial tests set static AppState fields before each click, so every click reads
 * whatever those fields hold at that moment.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.EpisodeSeekProvider;
import app.dialog.ControllerHolder;
import app.memory.MultiDelegate;
import app.model.EpisodeItem2;
import app.notifications.defaults.NotificationRepository;
import app.state.AppState;
import app.ui.listener.ActionClickListener;
import lantevik.welmetro.activity.InterstitialActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.NotificationsWebActivity;
import lantevik.welmetro.activity.WebActivity;
import support.SpeedSample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notifications, the network speed test and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Every helper here passes this application context, so inserts and reads go through providers
     * built on the same context.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A notification as the push service stores it; created in seconds. */
    private static void notification(int id, String group, String title, long created) {
        // Column names must match what the repository reads; message wraps the title in a
        // paragraph tag, and opened and dismissed are not set here.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("group_id", group);
        values.put("title", title);
        values.put("message", "<p>" + title + "</p>");
        values.put("created", created);
        // try-with-resources closes the helper after the single insert, so each call opens and
        // closes its own connection.
        try (EpisodeSeekProvider db = new EpisodeSeekProvider(app())) {
            db.getWritableDatabase().insert("notification", null, values);
        }
    }

    private static List<String> titles(NotificationsActivity activity) {
        // Only children currently attached to the list view are read, top to bottom, which covers
        // the few rows these tests insert.
        ViewGroup rows = activity.findViewById(R.id.rv_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_row_list_three_text_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Keeps the order the repository returned, so assertions check sorting as well as membership.
     */
    private static List<Integer> ids(List<EpisodeItem2> items) {
        List<Integer> ids = new ArrayList<>();
        for (EpisodeItem2 item : items) ids.add(item.id);
        return ids;
    }

    @Test
    public void openingANotificationShowsItAndTakesItsGroupOffTheList() {
        // Three notifications with rising created times; the list shows newest first, so the
        // expected order is the reverse of insertion.
        notification(1, "news", "Welcome", 1765000000);
        notification(2, "news", "Second", 1765000100);
        notification(3, "offers", "Half price", 1765000200);
        ActivityController<NotificationsActivity> list = Robolectric.buildActivity(NotificationsActivity.class).setup();
        assertEquals(List.of("Half price", "Second", "Welcome"), titles(list.get()));

        ((ViewGroup) list.get().findViewById(R.id.rv_list)).getChildAt(1).performClick();
        // The click only starts NotificationsWebActivity; the test builds it from the captured
        // intent to check the title it shows.
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        NotificationsWebActivity web = Robolectric.buildActivity(NotificationsWebActivity.class, open).setup().get();
        assertEquals("Second", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());

        // Pausing and resuming makes the list read again; both news rows are gone because opening
        // one consumes its whole group, leaving only the offers row.
        list.pause().resume();
        assertEquals(List.of("Half price"), titles(list.get()));
    }

    @Test
    public void outstandingLeavesOutGivenIdsAndMarksOneOrItsGroup() {
        // Created times 100 to 400 give the newest-first order D, C, B, A.
        notification(1, "news", "A", 100);
        notification(2, "news", "B", 200);
        notification(3, "offers", "C", 300);
        notification(4, "offers", "D", 400);
        NotificationRepository repository = new NotificationRepository(app());
        // Ids 4 and 2 are left out, leaving 3 then 1 in newest-first order.
        assertEquals(List.of(3, 1), ids(repository.listNotificationsForOutstanding(List.of(4, 2))));

        // With these flags only notification 1 leaves the list although 2 shares its group, and
        // the row is stored as dismissed rather than opened, as the query below checks.
        repository.markAsConsumed(1, true, "news", false);
        assertEquals(List.of(4, 3, 2), ids(repository.listNotificationsForOutstanding(null)));
        try (EpisodeSeekProvider db = new EpisodeSeekProvider(app());
             Cursor c = db.getReadableDatabase().rawQuery("SELECT opened, dismissed FROM notification WHERE id = 1", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }

        // With the last flag set the whole offers group goes, taking 4 along with 3 and leaving
        // only 2.
        repository.markAsConsumed(3, false, "offers", true);
        assertEquals(List.of(2), ids(repository.listNotificationsForOutstanding(null)));
    }

    /** Starts the speed test as the user does and waits until the start button is back. */
    private static NetworkSpeedActivity runSpeedTest() {
        // The progress layout must be visible right after the click, before any background result
        // arrives.
        NetworkSpeedActivity activity = Robolectric.buildActivity(NetworkSpeedActivity.class).setup().get();
        View start = activity.findViewById(R.id.btn_speed_start);
        start.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_speed_progress).getVisibility());
        // Advancing the main looper's clock by half a second lets delayed posts run before polling
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Polls, up to Panel's timeout, for the start button to come back, which marks the end of
        // a run whether it succeeded or failed.
        Panel.waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_speed_progress).getVisibility());
        return activity;
    }

    @Test
    public void speedTestShowsTheSpeedOfADownloadFromTheSignedInServer() {
        // Signing in gives the speed test a server to download from; without it the run fails, as
        // the next test shows.
        Panel.signIn("Home", "alice", "secret1");
        NetworkSpeedActivity activity = runSpeedTest();
        // The message argument shows the actual text when the match fails; the speed must carry
        // exactly two decimals.
        assertTrue(activity.totalSpeed.getText().toString(),
                activity.totalSpeed.getText().toString().matches("Total Speed: \\d+\\.\\d\\d Mbps"));
        // A positive rotation means the needle moved off zero for the measured speed.
        assertTrue(activity.needle.getRotation() > 0);
    }

    @Test
    public void speedTestWithoutAServerFailsAndSamplesShowTheirAverage() {
        NetworkSpeedActivity activity = runSpeedTest();
        // With no signed-in server the run ends with the failure toast and leaves the total empty.
        assertEquals(app().getString(R.string.speed_test_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.totalSpeed.getText().toString());

        // Feeds one sample by hand: its two values 3e6 and 1e6 average to 2e6, which the screen
        // shows as 2.00 Mbps.
        new MultiDelegate(6, activity).updateSpeed(new SpeedSample(3e6, 1e6));
        // The update is posted to the main thread, so the looper must run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total Speed: 2.00 Mbps", activity.totalSpeed.getText().toString());
        // The needle angle must equal convertSpeed for the same averaged value, within a
        // hundredth.
        assertEquals(NetworkSpeedActivity.convertSpeed(2f), activity.needle.getRotation(), 0.01f);
    }

    @Test
    public void interstitialOpensItsLinkInTheBrowserOrTheAdsPageAndCloses() {
        // Static AppState fields configure the screen; the image is served by the Panel server so
        // it loads over HTTP.
        AppState.interstitialImage = Panel.url() + "images/101.png";
        AppState.interstitialLinkType = "external";
        AppState.interstitialUrl = "example.org/offer";
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        // Waits for the image load to finish before clicking.
        Panel.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);

        View image = activity.findViewById(R.id.iv_interstitial);
        // With link type external, the click starts a VIEW intent for the browser.
        image.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/offer", browser.getDataString());

        // Each click reads AppState again, so changing these fields switches the same image to
        // open WebActivity titled Ads.
        AppState.interstitialLinkType = "internal";
        AppState.interstitialUrl = "https://example.org/page";
        image.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/page", page.getStringExtra("web_url"));
        assertEquals("Ads", page.getStringExtra("page_title"));

        // The close button finishes the activity.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adDialogLinkClosesTheDialogAndOpensTheSameLink() {
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        // The holder carries the dialog the listener closes; 14 is passed the same to the holder
        // and the listener.
        ControllerHolder holder = new ControllerHolder(activity, null, 14);
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Ad").show();
        holder.dialog = dialog;
        AppState.interstitialLinkType = "internal";
        AppState.interstitialUrl = "https://example.org/page";
        AppState.interstitialTitle = "Offer";
        // A null view is enough for this click path; the dialog is dismissed and the page started
        // in one click.
        new ActionClickListener(holder, 14, activity).onClick(null);
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/page", page.getStringExtra("web_url"));
        // Unlike the interstitial image, this path takes its title from AppState.interstitialTitle
        // instead of the fixed Ads.
        assertEquals("Offer", page.getStringExtra("page_title"));

        AppState.interstitialLinkType = "external";
        // A fresh listener, now with the external type, starts a VIEW intent instead.
        new ActionClickListener(holder, 14, activity).onClick(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
