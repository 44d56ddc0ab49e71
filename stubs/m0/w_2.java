// Stand-in for media3's Util under an obfuscated name.
package m0;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import mediautil.MediaUtils;
import playback.StreamPlayer;

public final class w_2 {
    public static final int a = MediaUtils.sdkInt;

    public static int L(Uri uri) {
        return MediaUtils.inferContentType(uri);
    }

    public static String J(Context context, String appName) {
        return MediaUtils.buildDataSourceFactory(context, appName);
    }

    // The play button: an idle player is prepared, an ended one starts over, then it plays.
    public static void K(StreamPlayer player) {
        int state = player.getPlaybackState();
        if (state == 1) {
            player.prepare();
        } else if (state == 4) {
            player.seekToDefaultPosition();
        }
        player.play();
    }

    // Runs at once when already on the handler's thread.
    public static void W(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
