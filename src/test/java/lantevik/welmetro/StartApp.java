/*
 * Opens LauncherActivity under Robolectric, then follows the activity each screen starts, building
 * it from that intent so its extras arrive, and prints every visible non-empty text in each
 * screen's view tree. The walk stops when a screen starts nothing or after five screens.
 */
package lantevik.welmetro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lantevik.welmetro.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as its host would: LauncherActivity, then each screen it opens, printing the
 * texts that each shows, with the panel stand-in running. Run with the README's start command;
 * not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("IPTV panel stand-in at " + Panel.url()
                + " (accounts alice/secret1, bob/secret2, dave/secret3; playlist: get.php?username=..&password=..)");
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The cap of five ends the walk even when every screen starts another.
        for (int i = 0; activity != null && i < 5; i++) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // The class is loaded from the component name the intent carries and built with that
            // same intent.
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // Returning on a hidden view skips its whole subtree, so nothing under a GONE or INVISIBLE
        // parent is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
