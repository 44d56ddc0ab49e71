/*
 * Queues downloads in five static parallel lists appended together in onStartCommand, and runs
 * them one at a time on a thread made in start. Messages on the main-thread handler update the
 * notification or, when the queue stops, stop the service or start the next download. isFinished
 * marks whether a download thread is running; FileWriter encrypts each body to disk and only then
 * records it, which is what record later reads.
 */
package lantevik.welmetro.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.model.DownloadItem;
import call.HttpCall;
import io.BufferedSource;
import lantevik.welmetro.R;
import tasks.TaskRunnable;

/**
 * Downloads the queued URLs one after another (extras "download_url", "download_title",
 * "download_image") into the app's downloads folder, encrypted, with a progress notification.
 * The five queue lists are parallel; index 0 is the running download.
 */
public class DownloadService extends Service {

    /**
     * Static, so the queue is shared by every instance of the service in the process.
     */
    public static final ArrayList<String> folderPaths = new ArrayList<>();
    public static final ArrayList<String> fileNames = new ArrayList<>();
    public static final ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    public static final ArrayList<String> downloadUrls = new ArrayList<>();
    public static final ArrayList<String> downloadIds = new ArrayList<>();

    public FileWriter fileWriter;
    public Thread downloadThread;
    public HttpCall call;
    /**
     * TRUE while no download thread runs; start sets it FALSE, and volatile makes a write on one
     * thread visible to others.
     */
    public volatile Boolean isFinished = Boolean.TRUE;

    // what 1: percent done of the running download (-1 unknown); what 2: the queue has stopped.
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            showProgress((Integer) msg.obj);
        } else if (msg.what == 2) {
            if (downloadIds.isEmpty()) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
                stopSelf();
            } else if (Boolean.TRUE.equals(isFinished)) {
                // Queued while the last download was finishing.
                start();
            }
        }
        return true;
    });

    /** Where downloads are kept; DownloadActivity lists this folder. */
    public static File folder(Context context) {
        // mkdirs runs on every call, so the folder exists before it is listed or written; its
        // result is ignored.
        File folder = new File(context.getFilesDir(), "downloads");
        folder.mkdirs();
        return folder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fileWriter = new FileWriter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with no intent, or a request without a URL, queues nothing.
        if (intent == null || intent.getStringExtra("download_url") == null) return START_NOT_STICKY;
        // The current time in milliseconds is both the id and the file name, so the item path is
        // the folder plus "/" plus that number.
        String id = String.valueOf(System.currentTimeMillis());
        String folder = folder(this).getAbsolutePath();
        downloadItems.add(new DownloadItem(intent.getStringExtra("download_title"), folder + "/" + id,
                intent.getStringExtra("download_image") == null ? "" : intent.getStringExtra("download_image")));
        fileNames.add(id);
        downloadUrls.add(intent.getStringExtra("download_url"));
        folderPaths.add(folder);
        downloadIds.add(id);
        // While a download runs, the request only waits in the lists.
        if (Boolean.TRUE.equals(isFinished)) start();
        return START_NOT_STICKY;
    }

    private void start() {
        isFinished = Boolean.FALSE;
        downloadThread = new Thread(new TaskRunnable(23, this));
        downloadThread.start();
    }

    private void showProgress(int percent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a channel is required; creating an existing one again does not add a second.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("downloads", getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "downloads");
        } else {
            builder = new Notification.Builder(this);
        }
        // A negative percent shows an indeterminate bar at 0; 42 shows 42 of 100.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(downloadItems.isEmpty() ? getString(R.string.downloads) : downloadItems.get(0).title)
                .setProgress(100, Math.max(percent, 0), percent < 0)
                .setOngoing(true);
        // Id 1 is the same notification that message 2 cancels.
        manager.notify(1, builder.build());
    }

    @Override
    public void onDestroy() {
        // The running download ends, but the queue does not go on.
        if (call != null) call.canceled = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Writes a download encrypted and records its title and poster for DownloadActivity. */
    public static final class FileWriter {
        // The same key and IV that PlayerDownloadActivity decrypts with; the counter starts at byte 0.
        private static final byte[] KEY = "YOUR_16_BYTE_KEY".getBytes();
        private static final byte[] IV = "YOUR_16_BYTE_IV_".getBytes();
        /**
         * Records are keyed by the file's path, the same key record looks up.
         */
        private final SharedPreferences records;

        public FileWriter(Context context) {
            records = context.getSharedPreferences("welmetro_downloads", Context.MODE_PRIVATE);
        }

        public void saveFile(String path, BufferedSource source, DownloadItem item) throws IOException {
            Cipher cipher;
            try {
                // CTR needs no padding, so the encrypted file is exactly as long as the body.
                cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            long written = 0;
            // Closing the streams at the end of this block also flushes the cipher's last output
            // to the file.
            try (InputStream in = source.inputStream(); OutputStream out = new CipherOutputStream(new FileOutputStream(path), cipher)) {
                byte[] buffer = new byte[8192];
                // written grows after each write, so it counts the plain bytes received.
                for (int n; (n = in.read(buffer)) != -1; written += n) {
                    out.write(buffer, 0, n);
                }
            }
            // A failed request arrives as an empty body and leaves no file.
            if (written == 0) {
                new File(path).delete();
                throw new IOException("Nothing downloaded: " + path);
            }
            // The record is written only after a non-empty body is saved, so a file shows in
            // DownloadActivity only once complete.
            records.edit().putString(path, new Gson().toJson(item)).apply();
        }
    }

    /** The recorded item of a downloaded file; null while it is still downloading. */
    public static DownloadItem record(Context context, File file) {
        // The lookup key is the absolute path, so a file is found only if it was saved under the
        // same path string.
        String json = context.getSharedPreferences("welmetro_downloads", Context.MODE_PRIVATE).getString(file.getAbsolutePath(), null);
        return json == null ? null : new Gson().fromJson(json, DownloadItem.class);
    }
}
