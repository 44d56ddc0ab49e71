/*
 * Shows the saved stream list read by loadStreams in a vertical RecyclerView; the adapter gets the
 * same list object that singleStreams holds.
 */
package lantevik.welmetro.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SingleStreamAdapter;
import app.media.IndexedCallback;
import app.model.SingleStreamItem;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * The stream URLs played so far; a tap plays one again.
 */
public class SingleStreamActivity extends BaseActivity {

    public ArrayList<SingleStreamItem> singleStreams;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.saved_streams);
        singleStreams = loadStreams(this);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SingleStreamAdapter(this, singleStreams, new IndexedCallback(3, this)));
    }

    /** The saved streams, kept as JSON under "json_single_stream" in "welmetro_json". */
    public static ArrayList<SingleStreamItem> loadStreams(Context context) {
        // The stored text is read afresh on each call; nothing is cached between calls.
        String json = context.getSharedPreferences("welmetro_json", MODE_PRIVATE).getString("json_single_stream", null);
        // When nothing has been saved yet, the result is an empty, modifiable list rather than
        // null.
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
        // SingleStreamItem objects instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<SingleStreamItem>>() {}.getType());
    }
}
