package lantevik.welmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lantevik.welmetro.activity.SignInActivity;

import org.robolectric.Robolectric;

import server.PanelServer;

/** The panel stand-in for tests (one per test JVM), and the waits and typing a user does. */
public final class Panel {

    private static PanelServer server;

    private Panel() {
    }

    /** The server address, as a user types it. */
    public static synchronized String url() {
        try {
            if (server == null) server = PanelServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server.url();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of one view of each row that a list shows. */
    public static List<String> rows(Activity activity, int list, int text) {
        List<String> rows = new ArrayList<>();
        ViewGroup group = activity.findViewById(list);
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(((TextView) group.getChildAt(i).findViewById(text)).getText().toString());
        }
        return rows;
    }

    public static void type(EditText input, String text) {
        input.setText(text);
    }

    /** Signs in on SignInActivity as a user does; returns once the login has answered. */
    public static SignInActivity signIn(String name, String username, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity.nameInput, name);
        type(activity.userInput, username);
        type(activity.passwordInput, password);
        type(activity.urlInput, url());
        activity.findViewById(R.id.btn_login).performClick();
        // A login that works finishes the screen; one that fails enables the inputs again.
        waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.btn_login).isEnabled());
        return activity;
    }
}
