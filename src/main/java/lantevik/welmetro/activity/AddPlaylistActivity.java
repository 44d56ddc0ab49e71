/*
 * Validates the name and URL fields, checks the network, flags whether a saved "playlist" user
 * already has that URL, then runs PlaylistLoadTask with a MultiDelegate holding this activity. The
 * file button skips validation and opens GetActivity with the typed name. Fields are public, and
 * setViewsEnabled toggles both inputs and the add button from outside an instance.
 */
package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.memory.MultiDelegate;
import app.model.UserListItem;
import app.database.EpisodeSeekProvider;
import app.tasks.PlaylistLoadTask;
import base.BaseActivity;
import lantevik.welmetro.R;
import app.storage.PrefsStore;
import storage.SettingsStore;
import util.AppUtils;

/**
 * Adds an M3U playlist by name and URL, loads it and opens it; a new URL is also saved as a user.
 */
public class AddPlaylistActivity extends BaseActivity {

    public EditText nameInput;
    public EditText urlInput;
    /**
     * Reset to FALSE on each add attempt before the saved users are scanned.
     */
    public Boolean isExisting = Boolean.FALSE;
    public ProgressDialog progressDialog;
    public PrefsStore playlistStore;
    public SettingsStore settings;
    public EpisodeSeekProvider dbHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_playlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistStore = new PrefsStore(this);
        settings = new SettingsStore(this);
        dbHelper = new EpisodeSeekProvider(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        nameInput = findViewById(R.id.et_name);
        urlInput = findViewById(R.id.et_url);
        findViewById(R.id.btn_add).setOnClickListener(v -> addPlaylist());
        findViewById(R.id.btn_file).setOnClickListener(v -> {
            Intent intent = new Intent(this, GetActivity.class);
            intent.putExtra("name", nameInput.getText().toString().trim());
            startActivity(intent);
        });
    }

    private void addPlaylist() {
        String url = urlInput.getText().toString().trim();
        // Name is checked first; the first empty field gets the error and stops, so the URL error
        // only shows once a name is filled.
        for (EditText input : new EditText[]{nameInput, urlInput}) {
            if (input.getText().toString().trim().isEmpty()) {
                input.setError(getString(R.string.err_required));
                return;
            }
        }
        // Without a connection nothing is loaded and isExisting keeps its last value.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.connection_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        isExisting = Boolean.FALSE;
        // Every user is checked with no early exit; type must equal "playlist" exactly and the URL
        // must match the trimmed input.
        for (UserListItem user : dbHelper.loadUsers()) {
            if (user.type.equals("playlist") && user.url.equals(url)) {
                isExisting = Boolean.TRUE;
            }
        }
        new PlaylistLoadTask(this, Boolean.FALSE, url, new MultiDelegate(7, this)).execute();
    }

    public static void setViewsEnabled(AddPlaylistActivity activity, boolean enabled) {
        for (View view : new View[]{activity.nameInput, activity.urlInput, activity.findViewById(R.id.btn_add)}) {
            view.setEnabled(enabled);
        }
    }
}
