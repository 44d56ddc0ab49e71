package lantevik.welmetro.activity;

import android.os.Bundle;
import android.os.Handler;

import app.listeners.LiveTvCallbacks;
import app.listeners.LiveTvClickListener;
import app.listeners.LiveTvLoadCallbacks;
import app.listeners.LiveTvRefreshRunnable;
import app.tasks.LoadPlaylistTask;
import app.ui.adapter.ListItemAdapter2;
import lantevik.welmetro.R;

/** The M3U playlist's live channels by category; a pick plays in PlayerLiveActivity. */
public class PlaylistLiveTvActivity extends PlaylistScreen {

    public ListItemAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveTvCallbacks callbacks = new LiveTvCallbacks(this, 1);
        helper = new Helper(callbacks);
        setupToolbar(R.string.live_tv, new LiveTvClickListener(this, 0), new LiveTvClickListener(this, 1),
                new LiveTvClickListener(this, 2));
        // Without categories a tap loads them again, otherwise it reloads the current one.
        emptyView.setOnClickListener(v -> {
            if (categories.isEmpty()) new LiveTvRefreshRunnable(this, 1).run();
            else callbacks.onReload();
        });
        // Posted, so the progress dialog opens on a shown window.
        new Handler().postDelayed(new LiveTvRefreshRunnable(this, 1), 0);
    }

    @Override
    public void getData() {
        new LoadPlaylistTask(this, 0, categoryId, page, new LiveTvLoadCallbacks(this, 1)).execute();
    }

    @Override
    public void refreshData() {
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        new Handler().postDelayed(new LiveTvRefreshRunnable(this, 0), 0);
    }
}
