/*
 * Turns each row of OPTIONS into a PlayerOption made of a resolved title string and an icon id,
 * keeping the array's order, and shows them as a vertical list. The same options list goes both to
 * the adapter and to the ActivityState that handles clicks.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerOption;
import app.ui.adapter.MultiTypeAdapter;
import base.BaseActivity;
import callback.ActivityState;
import lantevik.welmetro.R;

/**
 * Lists the ways to sign in or play.
 */
public class SelectPlayerActivity extends BaseActivity {

    // ActionClickListener kind 10 tells the options apart by these titles.
    private static final int[][] OPTIONS = {
            {R.string.login_xtream, R.drawable.ic_option_login},
            {R.string.login_stream, R.drawable.ic_option_login},
            {R.string.login_playlist, R.drawable.ic_option_list},
            {R.string.login_device, R.drawable.ic_option_login},
            {R.string.single_url, R.drawable.ic_play},
            {R.string.users_list, R.drawable.ic_option_list},
            {R.string.downloads, R.drawable.ic_option_download},
            {R.string.local_videos, R.drawable.ic_play}};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PlayerOption> options = new ArrayList<>();
        for (int[] option : OPTIONS) {
            // The title resource is resolved to text here, which the click side then compares. The
            // drawable id is passed on unchanged.
            options.add(new PlayerOption(getString(option[0]), option[1]));
        }
        RecyclerView list = findViewById(R.id.rv_select_player);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Adapter and ActivityState get the same list instance, so a clicked position points at
        // the same PlayerOption for both.
        list.setAdapter(new MultiTypeAdapter(options, new ActivityState(this, options), 3));
    }
}
