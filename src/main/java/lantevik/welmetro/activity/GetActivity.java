/*
 * Lets the user pick a playlist file through the system content picker and then signs in with it.
 * onCreate builds the settings store, database helper and progress dialog and opens the picker.
 * onActivityResult then closes the screen if nothing was picked. Otherwise it settles on a display
 * name, shows it, and starts PlaylistLoadTask with the picked URI and a LoginCallback that carries
 * that name.
 */
package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Bundle;
import android.widget.TextView;

import app.database.EpisodeSeekProvider;
import app.listeners.LoginCallback;
import app.tasks.PlaylistLoadTask;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Gets an M3U file from the device's file picker and signs in with it under extra "name"
 * (the file's name when there is none).
 */
public class GetActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    public SettingsStore spHelper;
    public EpisodeSeekProvider dbHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_get;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spHelper = new SettingsStore(this);
        dbHelper = new EpisodeSeekProvider(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        // The request code is never checked in onActivityResult, so any result that reaches this
        // screen is handled as the picked file.
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a URI, finishes the screen without loading
        // anything.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri file = data.getData();
        String name = getIntent().getStringExtra("name");
        // An empty extra counts as missing, the same as no extra.
        if (name == null || name.isEmpty()) {
            // The query is closed by try-with-resources. A null cursor, or one with no row, falls
            // back to the last segment of the URI's path.
            try (Cursor c = getContentResolver().query(file, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                name = c != null && c.moveToFirst() ? c.getString(0) : file.getLastPathSegment();
            }
        }
        ((TextView) findViewById(R.id.tv_get_name)).setText(name);
        // The URI goes to the task as its string form, not as a Uri object.
        new PlaylistLoadTask(this, Boolean.TRUE, file.toString(), new LoginCallback(this, name, 0)).execute();
    }
}
