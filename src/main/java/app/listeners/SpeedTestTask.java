/*
 * Builds the get_live_streams URL from SettingsStore on the calling thread, then downloads it on a
 * new Thread inside measure. Every UI change is posted back through runOnUiThread. Timing uses
 * System.nanoTime, and the final sample goes to a MultiDelegate built for this run.
 */
package app.listeners;

import android.view.View;

import android.widget.Toast;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import api.ImageOptions;
import app.memory.MultiDelegate;
import app.message.MessageHelper;
import support.SpeedSample;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import storage.SettingsStore;

/**
 * Starts the network speed test: on a worker thread it reads the signed-in server's live stream
 * list for up to ten seconds, moving the gauge every half second, then reports the total and
 * brings the start button back.
 */
public final class SpeedTestTask implements Runnable {
    public final NetworkSpeedActivity activity;

    public SpeedTestTask(NetworkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsStore settings = new SettingsStore(activity);
        // The query is appended right after "player_api.php?", so the stored server URL has to end
        // with a slash.
        String url = settings.getServerUrl() + "player_api.php?" + new ImageOptions(activity)
                .buildApiUrl("get_live_streams", settings.getUsername(), settings.getPassword());
        // Network I/O has to stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(() -> measure(activity, url)).start();
    }

    private static void measure(NetworkSpeedActivity activity, String url) {
        MultiDelegate delegate = new MultiDelegate(6, activity);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long start = System.nanoTime(), lastTime = start, bytes = 0, lastBytes = 0;
            double lastRate = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                // Stops at end of stream or once 10 s have passed since start. The limit is
                // checked only after each read returns, so a slow read can run past it.
                for (int n; (n = in.read(buffer)) != -1 && System.nanoTime() - start < 10_000_000_000L; ) {
                    bytes += n;
                    long now = System.nanoTime();
                    if (now - lastTime >= 500_000_000L) {
                        // This is the rate of the last window in bits per second: 1,000,000 bytes
                        // in 0.5 s gives 16e6 bit/s, which reaches convertSpeed as 16.
                        lastRate = (bytes - lastBytes) * 8 * 1e9 / (now - lastTime);
                        NetworkSpeedActivity.currentSpeed = NetworkSpeedActivity.convertSpeed((float) (lastRate / 1e6));
                        activity.runOnUiThread(new SpeedUpdateRunnable(delegate, lastRate, 0));
                        NetworkSpeedActivity.previousSpeed = NetworkSpeedActivity.currentSpeed;
                        lastTime = now;
                        lastBytes = bytes;
                    }
                }
            } finally {
                connection.disconnect();
            }
            // Average over the whole run, with Math.max preventing a division by zero. If no
            // half-second window closed, lastRate is still 0 and the total stands in for it.
            double total = bytes * 8 * 1e9 / Math.max(1, System.nanoTime() - start);
            delegate.updateSpeed(new SpeedSample(total, lastRate == 0 ? total : lastRate));
        } catch (Exception e) {
            activity.runOnUiThread(() -> MessageHelper.show(activity, activity.getString(R.string.speed_test_failed), Toast.LENGTH_SHORT));
        }
        // Posted after both success and failure, so the start button comes back either way.
        activity.runOnUiThread(() -> {
            activity.findViewById(R.id.btn_speed_start).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.lyt_speed_progress).setVisibility(View.GONE);
        });
    }
}
