/*
 * Robolectric tests of where LauncherActivity sends the user at start. With a network it opens
 * SelectPlayerActivity and finishes itself, and with the islogged and autologin flags kept it
 * opens PlaylistActivity. Without a network it shows a dialog: its positive button or Enter
 * continue to the login choice, and its negative button or Back finish the launcher.
 * startOffline() clears the shadow ConnectivityManager's active network before building, and
 * dialog() takes the latest dialog Robolectric saw, so each offline start must be read before the
 * next one.
 */
package lantevik.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import lantevik.welmetro.activity.LauncherActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void withNetworkGoesOnToTheLoginChoice() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertOpensLoginChoice(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keptLoginOpensTheMainScreen() {
        // Both flags are set, and the launcher then skips the login choice.
        RuntimeEnvironment.getApplication().getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE).edit()
                .putBoolean("islogged", true).putBoolean("autologin", true).apply();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(PlaylistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the launcher without a network; its dialog is the latest one. */
    private LauncherActivity startOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test puts the launcher offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void assertOpensLoginChoice(LauncherActivity activity) {
        assertEquals(SelectPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogContinuesOrExits() {
        LauncherActivity activity = startOffline();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work on the main looper before the next start is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensLoginChoice(activity);

        LauncherActivity second = startOffline();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void offlineDialogKeys() {
        LauncherActivity activity = startOffline();
        // The key goes to the dialog itself, and Enter acts like the positive button.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertOpensLoginChoice(activity);

        LauncherActivity second = startOffline();
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
    }
}
