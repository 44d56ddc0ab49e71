/*
 * Shows one movie: onCreate wires the buttons and favourite, then a background thread requests
 * get_vod_info and hands the JSON to show on the UI thread, or a message on failure, turning the
 * shimmer off either way. show builds streamUrl and imageUrl and fills the plot, poster and cast.
 * play and download both need streamUrl, so they do nothing until a response with info and
 * movie_data has arrived.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

import api.ImageOptions;
import app.database.EpisodeSeekProvider;
import app.image.ImageLoader;
import app.message.MessageHelper;
import app.model.DetailItem;
import app.model.SeriesListItem;
import app.ui.adapter.MultiTypeAdapter;
import base.BaseActivity;
import callback.ActivityState;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerMovieActivity;
import storage.SettingsStore;
import util.AppUtils;

/**
 * A movie of the account (extras "stream_id", "stream_name"): its poster, plot and cast from the
 * server's get_vod_info, play, download (unless "ui_download" is off), and a favourite button
 * (fav_movie).
 */
public class DetailsMovieActivity extends BaseActivity {

    // The cast strip's rows; a tap shows the name (ActionClickListener kind 2).
    public final ArrayList<DetailItem> castList = new ArrayList<>();
    private SettingsStore settings;
    private String streamId;
    private String streamName;
    private String streamUrl;
    /**
     * Empty until show runs, so a favourite item built earlier has no image.
     */
    private String imageUrl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_movie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsStore(this);
        streamId = getIntent().getStringExtra("stream_id");
        streamName = getIntent().getStringExtra("stream_name");
        ((TextView) findViewById(R.id.tv_title)).setText(streamName);
        ((RecyclerView) findViewById(R.id.rv_cast)).setAdapter(new MultiTypeAdapter(castList, new ActivityState(this, castList), 0));
        findViewById(R.id.btn_play).setOnClickListener(v -> play());
        View download = findViewById(R.id.btn_download);
        download.setVisibility(settings.sharedPreferences.getBoolean("ui_download", true) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> download());
        // The item is built by the lambda each time it is called, so it carries whatever imageUrl
        // and streamUrl hold by then.
        bindFavorite("fav_movie", streamId, () -> new SeriesListItem(streamId, streamName, imageUrl, "", streamUrl, "", 0));
        showLoading("shimmer_details", true);
        // The request runs off the UI thread; every view change is posted back with runOnUiThread.
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(AppUtils.request(settings.getServerUrl(),
                        ImageOptions.buildRequest("get_vod_info", "vod_id", streamId, settings.getUsername(), settings.getPassword())));
                runOnUiThread(() -> show(json));
            } catch (Exception e) {
                runOnUiThread(() -> MessageHelper.show(this, getString(R.string.uh_oh), Toast.LENGTH_SHORT));
            }
            runOnUiThread(() -> showLoading("shimmer_details", false));
        }).start();
    }

    private void show(JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        JSONObject data = json.optJSONObject("movie_data");
        // Missing either object leaves streamUrl null, which keeps play and download inert.
        if (info == null || data == null) return;
        // For stream id 42 with container_extension mkv the URL ends in
        // movie/<username>/<password>/42.mkv; a missing extension gives 42.mp4.
        streamUrl = settings.getServerUrl() + "movie/" + settings.getUsername() + "/" + settings.getPassword() + "/"
                + streamId + "." + data.optString("container_extension", "mp4");
        imageUrl = info.optString("movie_image");
        ((TextView) findViewById(R.id.tv_plot)).setText(info.optString("plot"));
        // An empty image URL is replaced by the text "null" before loading, and black_15 shows as
        // placeholder.
        ImageLoader.get().load(imageUrl.isEmpty() ? "null" : imageUrl).placeholder(R.color.black_15)
                .into((ImageView) findViewById(R.id.iv_poster), null);
        // The server lists the cast as one comma-separated text; the names have no pictures.
        if (settings.sharedPreferences.getBoolean("ui_cast", true)) {
            // Names are trimmed and blanks dropped: "A, B,,C" gives A, B and C. Rows are only
            // added, never cleared, and show is reached once per onCreate.
            for (String name : info.optString("cast").split(",")) {
                if (!name.trim().isEmpty()) castList.add(new DetailItem(name.trim(), ""));
            }
            ((RecyclerView) findViewById(R.id.rv_cast)).getAdapter().notifyDataSetChanged();
        }
    }

    private void play() {
        if (streamUrl == null) return;
        // The recent movies list (ContentListTask's "recent_movie") keeps the last movie_limit.
        new EpisodeSeekProvider(this).addRecent("recent_movie", new SeriesListItem(streamId, streamName, imageUrl, "", streamUrl, "", 0),
                settings.sharedPreferences.getInt("movie_limit", 20));
        Intent intent = new Intent(this, PlayerMovieActivity.class);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("stream_name", streamName);
        intent.putExtra("stream_url", streamUrl);
        startActivity(intent);
    }

    private void download() {
        if (streamUrl == null) return;
        // DownloadService queues the request, so the toast means queued, not finished.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", streamUrl);
        intent.putExtra("download_title", streamName);
        intent.putExtra("download_image", imageUrl);
        startService(intent);
        MessageHelper.show(this, getString(R.string.download_queued), Toast.LENGTH_SHORT);
    }
}
