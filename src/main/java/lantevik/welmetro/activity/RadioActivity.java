/*
 * Lists the radio stations found in the cached live-stream JSON. onCreate parses the "json_live"
 * string from the "welmetro_json" preferences. It keeps only entries whose stream_type is
 * "radio_streams" and shows them through RadioBrowseState with an ActivityHost. openPlayer then
 * starts PlayerLiveActivity.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.host.ActivityHost;
import app.model.ChannelItem;
import browse.RadioBrowseState;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerLiveActivity;

/**
 * The account's radio stations (the "radio_streams" entries of the cached live streams); a pick
 * plays in the live player, which steps through this list.
 */
public class RadioActivity extends BaseActivity {

    /**
     * Filled only in onCreate and handed to the adapter.
     */
    public final ArrayList<ChannelItem> radioList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.radio);
        try {
            // A missing cache defaults to "[]", which yields an empty list and the empty view.
            JSONArray streams = new JSONArray(getSharedPreferences("welmetro_json", MODE_PRIVATE).getString("json_live", "[]"));
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                // optString returns "" for a missing type, so such entries are skipped.
                if (stream.optString("stream_type").equals("radio_streams")) {
                    // Missing fields become empty strings rather than failing the entry.
                    radioList.add(new ChannelItem(stream.optString("stream_id"), stream.optString("name"),
                            stream.optString("stream_icon"), stream.optString("category_id")));
                }
            }
        } catch (Exception e) {
            // A parse error stops the loop; stations added before it stay in the list.
            e.printStackTrace();
        }
        // The empty view reflects whatever the parse produced, including a partial list.
        findViewById(R.id.tv_empty).setVisibility(radioList.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) findViewById(R.id.rv_items)).setAdapter(new RadioBrowseState(radioList, new ActivityHost(this)));
    }

    // AppState.channels and currentIndex are set by the click.
    public void openPlayer() {
        startActivity(new Intent(this, PlayerLiveActivity.class));
    }
}
