/*
 * Stateless static helpers shared by the screens: network and device-kind checks, number and
 * EPG-time formatting, opening the home screen after a login, a blocking request to the panel's
 * player_api.php, music-stream volume queries, default media3 factories and window flags for
 * full-screen playback. Each method reads or changes only the Context, Activity, Window, View or
 * AudioManager it is handed. request blocks on the network, so it has to run off the main thread,
 * where Android refuses network access. hideNavigation and updateSystemUi work as a pair: the
 * first sets the immersive flags, and the second either relaxes them to layout-only flags or
 * applies them again.
 */
package util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import lantevik.welmetro.activity.ui.PlaylistActivity;
import lantevik.welmetro.util.player.CustomPlayerView;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

/**
 * The app's shared helpers.
 */
public final class AppUtils {

    /**
     * No instances; every member is static.
     */
    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; with no active network the info is null as well, and
        // both cases report offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Only the television UI mode counts, so a tablet or phone in desk or car mode gives
        // false.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static Boolean isTablet(Context context) {
        // Masking keeps only the screen-size bits, so large and xlarge layouts count as tablets
        // and small or normal ones do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // The width in pixels of one of `columns` equal columns across the screen.
    public static int calculateColumnWidth(Context context, int columns) {
        // Integer division truncates: 1080 pixels over 7 columns gives 154, and the 2 pixels left
        // over go unused. A columns value of 0 throws ArithmeticException.
        return context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    // 950 stays "950", 1234 gives "1.2K", 2500000 gives "2.5M".
    public static String formatCount(long count) {
        // Negative counts also fall here and print as plain digits.
        if (count < 1000) return String.valueOf(count);
        // Rounding can reach the next unit's label: 999999 gives "1000.0K", not "1.0M". Locale.US
        // keeps the decimal point a dot.
        if (count < 1000000) return String.format(Locale.US, "%.1fK", count / 1000.0);
        return String.format(Locale.US, "%.1fM", count / 1000000.0);
    }

    // EPG times come as "yyyy-MM-dd HH:mm:ss"; anything else is shown as it came.
    public static String formatTime(String dateTime) {
        try {
            // The date part and the seconds are dropped, so a time part of 21:05:30 shows as
            // "21:05". Only ParseException is caught.
            return new SimpleDateFormat("HH:mm", Locale.US).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    // After a login: the catalogue home replaces every screen above it.
    public static void openMainScreen(Activity activity) {
        // Because finish() follows, the calling screen closes even when the home screen was not
        // already in the task.
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Sends an Xtream API query to serverUrl + "player_api.php" on the calling thread and returns
     * the answer's body.
     */
    public static String request(String serverUrl, String query) throws IOException {
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "player_api.php?" + query).openConnection();
        // The connect wait is 15 s and each read may wait 30 s; a timeout is thrown to the caller
        // as an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // HttpURLConnection throws here for an error status such as 403, so a refused request
        // reaches the caller as an exception rather than as a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading fails, so the connection is always released.
            connection.disconnect();
        }
    }

    public static int getVolume(Context context, boolean max, AudioManager audioManager) {
        // The two calls form a ratio for a volume bar, for example 7 of a maximum of 15.
        return max ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static boolean isMuted(AudioManager audioManager) {
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public static DefaultExtractorsFactory getExtractorsFactory() {
        return new DefaultExtractorsFactory();
    }

    public static DefaultRenderersFactory getRenderersFactory(Context context) {
        return new DefaultRenderersFactory(context);
    }

    // Full screen: status and navigation bars hidden until the user swipes them back.
    public static void hideNavigation(Window window) {
        // The LAYOUT flags keep the content sized as if the bars were absent, so the video does
        // not jump when they appear or go.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // Lets the video use the area beside a display cutout.
    public static void setupDisplay(Activity activity) {
        // layoutInDisplayCutoutMode exists only from Android P on; older releases keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setupLocale(Activity activity) {
        // Only right-to-left locales are forced; for any other locale the layout direction is left
        // as it is.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    // The system bars follow the player controls: shown with them, hidden again without them.
    public static void updateSystemUi(Activity activity, View playerView, boolean visible) {
        if (visible) {
            // Drops HIDE_NAVIGATION and FULLSCREEN so the bars reappear, but keeps the layout
            // flags so the player does not resize under the controls.
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // Applies the full immersive set again, on the window's decor view rather than on
            // playerView.
            hideNavigation(activity.getWindow());
        }
    }

    // Shows the resize mode's name on the player for a moment.
    public static void showResizeMode(CustomPlayerView playerView, String label) {
        playerView.setCustomErrorMessage(label);
        // Cancelling the pending clear first means a second label shown within 800 ms also stays a
        // full 800 ms.
        playerView.removeCallbacks(playerView.clearMessageRunnable);
        playerView.postDelayed(playerView.clearMessageRunnable, 800);
    }
}
