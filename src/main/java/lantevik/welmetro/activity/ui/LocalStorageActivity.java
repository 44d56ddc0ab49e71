/*
 * Lists the device's videos, newest first, from the MediaStore video table into videoList, which
 * the RecyclerView adapter shows. onCreate loads at once when the read permission is already held,
 * or is not needed below API 23. Otherwise it asks, and the permission result runs the same load
 * whatever the user chose.
 */
package lantevik.welmetro.activity.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.media.IndexedCallback;
import app.model.LocalChannel;
import app.ui.adapter.MultiTypeAdapter;
import base.BaseActivity;
import lantevik.welmetro.R;

/** The videos on the device (MediaStore); a pick plays in PlayerLocalActivity. */
public class LocalStorageActivity extends BaseActivity {

    public final ArrayList<LocalChannel> videoList = new ArrayList<>();
    /**
     * API 33 split media reads by type, so video access needs READ_MEDIA_VIDEO there and
     * READ_EXTERNAL_STORAGE on older versions.
     */
    private final String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO
            : Manifest.permission.READ_EXTERNAL_STORAGE;
    private RecyclerView recycler;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.local_videos);
        recycler = findViewById(R.id.rv_items);
        recycler.setAdapter(new MultiTypeAdapter(videoList, new IndexedCallback(12, this)));
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) loadVideos();
        else requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadVideos();
    }

    private void loadVideos() {
        // Cleared first so each load replaces the list rather than adding to it.
        videoList.clear();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // Without the permission the query fails and the list stays empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // query may return a null cursor, which leaves the list empty; columns 0 and 1 follow
            // the projection order, display name then file path.
            while (cursor != null && cursor.moveToNext()) {
                videoList.add(new LocalChannel(cursor.getString(0), cursor.getString(1)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        recycler.getAdapter().notifyDataSetChanged();
        // The empty text shows whenever no video was found, including after a refused permission.
        findViewById(R.id.tv_empty).setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
