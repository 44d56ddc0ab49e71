/*
 * A static helper that shows a Toast; the private constructor means it is never instantiated.
 */
package app.message;

import android.content.Context;
import android.widget.Toast;

public final class MessageHelper {

    private MessageHelper() {
    }

    // duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
