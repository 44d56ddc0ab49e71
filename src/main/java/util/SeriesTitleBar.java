/*
 * Holds the series screen and hands each text to MessageHelper at Toast.LENGTH_SHORT, so callers
 * show a message in one call.
 */
package util;

import android.widget.Toast;
import app.message.MessageHelper;
import lantevik.welmetro.activity.DetailsSeriesActivity;

// A short message over the series screen.
public final class SeriesTitleBar {
    public final DetailsSeriesActivity activity;

    public SeriesTitleBar(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    public void show(String text) {
        MessageHelper.show(activity, text, Toast.LENGTH_SHORT);
    }
}
