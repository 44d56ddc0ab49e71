/*
 * Reads the saved users from the local database once at creation. It keeps every user whose type
 * is not "playlist" as a StreamItem and lists them with ListItemAdapter. A tap is handled through
 * ActivityHost, which can reach this activity's spHelper, apiClient and progressDialog.
 */
package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.ActivityHost;
import app.model.StreamItem;
import app.model.UserListItem;
import app.database.EpisodeSeekProvider;
import api.ImageOptions;
import app.ui.adapter.ListItemAdapter;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Sign-in with a login kept on this device: the Xtream and XUI accounts saved so far, one tap each.
 */
public class SignInDeviceActivity extends BaseActivity {

    /**
     * Holds only non-playlist users, in loadUsers order, so adapter positions index straight into
     * it.
     */
    public final ArrayList<StreamItem> streams = new ArrayList<>();
    public ProgressDialog progressDialog;
    public SettingsStore spHelper;
    public ImageOptions apiClient;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spHelper = new SettingsStore(this);
        apiClient = new ImageOptions(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.login_device);
        // The list is built once in onCreate. Users saved after this screen opens appear only when
        // it is created again.
        for (UserListItem user : new EpisodeSeekProvider(this).loadUsers()) {
            // Playlists have no account to sign in with.
            if (!user.type.equals("playlist")) {
                // The constructor order is url, username, password, type, name, which differs from
                // the field order elsewhere.
                streams.add(new StreamItem(user.url, user.username, user.password, user.type, user.name));
            }
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares streams, and ActivityHost gives click handling access to this
        // activity.
        list.setAdapter(new ListItemAdapter(this, streams, new ActivityHost(this)));
    }
}
