/*
 * Loads every saved user once at creation and shows them through SingleStreamAdapter. Clicks are
 * routed through ActivityHost, which can reach this activity's helpers and its progress dialog.
 */
package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SingleStreamAdapter;
import app.host.ActivityHost;
import app.model.UserListItem;
import app.database.EpisodeSeekProvider;
import api.ImageOptions;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;

/**
 * Saved users: a tap signs in again with an Xtream/XUI account or reloads a playlist.
 */
public class UsersListActivity extends BaseActivity {

    /**
     * Assigned once in onCreate. The adapter keeps the same list, so positions match it.
     */
    public ArrayList<UserListItem> users;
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
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.users_list);
        // Unlike the device sign-in screen, this keeps every user, playlists included.
        users = new EpisodeSeekProvider(this).loadUsers();
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list itself, so changes to users show after the adapter is
        // notified.
        list.setAdapter(new SingleStreamAdapter(this, users, new ActivityHost(this)));
    }
}
