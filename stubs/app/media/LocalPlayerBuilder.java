// Stand-in for media3's DefaultBandwidthMeter.Builder.
package app.media;

import android.content.Context;

import transfer.MediaItemSource;

public class LocalPlayerBuilder {
    private final Context context;

    public LocalPlayerBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public MediaItemSource build() {
        return new MediaItemSource(context);
    }
}
