// Stand-in for media3's Util.
package androidx.media3.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayerImpl;
import android.os.SystemClock;

import java.util.Locale;

public class Util {
    // media3's C.TIME_UNSET: an unknown time.
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    // 0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP, 4 anything else (a progressive file or stream).
    public static int inferContentType(Uri uri) {
        if ("rtsp".equalsIgnoreCase(uri.getScheme())) {
            return 3;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".mpd")) {
            return 0;
        }
        if (path.matches(".*\\.isml?(/manifest.*)?")) {
            return 1;
        }
        return path.endsWith(".m3u8") ? 2 : 4;
    }

    // The user agent: "appName/versionName (Linux;Android release) AndroidXMedia3".
    public static String getUserAgent(Context context, String appName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") AndroidXMedia3";
    }

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    // Without a known offset between the clocks, the system clock is used.
    public static long getNowUnixTimeMs(long elapsedRealtimeEpochOffsetMs) {
        return elapsedRealtimeEpochOffsetMs == TIME_UNSET
                ? System.currentTimeMillis() : elapsedRealtimeEpochOffsetMs + SystemClock.elapsedRealtime();
    }

    // The play button: an idle player is prepared, an ended one starts over, then it plays.
    public static void handlePlayButtonAction(ExoPlayerImpl player) {
        int state = player.getPlaybackState();
        if (state == 1) {
            player.prepare();
        } else if (state == 4) {
            player.seekToDefaultPosition();
        }
        player.play();
    }

    // Runs at once when already on the handler's thread.
    public static void postOrRun(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
