/*
 * Shows the programme guide for the channel named in the intent. onCreate starts an EpgFetchTask
 * whose request carries the action, the channel's stream id and the stored username and password.
 * The static applyEpg turns the fetched list into one text row per programme and installs a new
 * ArrayAdapter on listView.
 */
package lantevik.welmetro.activity.epg;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import api.ImageOptions;
import app.media.glue.MultiTypeHandler;
import app.model.EpgItem;
import base.BaseActivity;
import base.EpgFetchTask;
import storage.SettingsStore;
import lantevik.welmetro.R;
import util.AppUtils;

/**
 * The programme guide of one channel (extras "stream_id", "stream_name"), one row per programme.
 */
public class EPGOneActivity extends BaseActivity {
    /**
     * Public so code handling the fetch can show or hide it.
     */
    public View progressView;
    public ListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_epg_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = findViewById(R.id.pb_epg);
        listView = findViewById(R.id.lv_epg);
        ((TextView) findViewById(R.id.txt_epg_channel)).setText(getIntent().getStringExtra("stream_name"));
        SettingsStore settings = new SettingsStore(this);
        // The credentials come from SettingsStore at the moment the screen opens.
        new EpgFetchTask(this, new MultiTypeHandler(4, this), ImageOptions.buildRequest("get_simple_data_table",
                "stream_id", getIntent().getStringExtra("stream_id"), settings.getUsername(), settings.getPassword())).execute();
    }

    // A null list means the channel has no programme.
    public static void applyEpg(EPGOneActivity activity, ArrayList epgList) {
        ArrayList<String> rows = new ArrayList<>();
        // A null list gives the single no_epg row. A non-null empty list gives no rows at all.
        if (epgList == null) {
            rows.add(activity.getString(R.string.no_epg));
        } else {
            for (Object entry : epgList) {
                EpgItem item = (EpgItem) entry;
                // Each row reads "start - end" followed by two spaces and the title. The title is
                // stored as Base64, decoded here and turned into a String with the platform
                // default charset.
                rows.add(AppUtils.formatTime(item.start) + " - " + AppUtils.formatTime(item.end) + "  "
                        + new String(Base64.decode(item.title, Base64.DEFAULT)));
            }
        }
        // Each call replaces the adapter outright rather than appending to the rows already shown.
        activity.listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}
