package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.memory.MultiDelegate;
import app.model.DownloadItem;
import app.ui.adapter.PosterAdapter;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * The downloaded videos, newest first; a tap plays one in PlayerDownloadActivity, a long press
 * offers to delete it.
 */
public class DownloadActivity extends BaseActivity {

    // Also the adapter's list, so a deleted row leaves both.
    public final ArrayList<DownloadItem> downloadList = new ArrayList<>();
    private RecyclerView recycler;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.downloads);
        recycler = findViewById(R.id.rv_items);
        recycler.setAdapter(new PosterAdapter(this, downloadList, new MultiDelegate(4, this)));
    }

    // Downloads that finished while away show up on return.
    @Override
    protected void onResume() {
        super.onResume();
        downloadList.clear();
        File[] files = DownloadService.folder(this).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                DownloadItem item = DownloadService.record(this, file);
                if (item != null) downloadList.add(item);
            }
        }
        recycler.getAdapter().notifyDataSetChanged();
        findViewById(R.id.tv_empty).setVisibility(downloadList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
