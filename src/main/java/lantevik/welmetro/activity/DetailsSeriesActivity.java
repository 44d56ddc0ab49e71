/*
 * Shows one series: onCreate builds a placeholder item from the extras, wires three lists to one
 * shared ListenerHolder and starts a background get_series_info request. show replaces the series
 * item with cover, rating and category, fills the same-category strip from PrefsStore, turns the
 * keys of "episodes" into seasons and lists the first one. loadSeasonData rebuilds the cards and
 * play list for seasonId, and EpisodeList.play hands the season to PlayerEpisodesActivity through
 * AppState.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import api.ImageOptions;
import app.image.ImageLoader;
import app.database.EpisodeSeekProvider;
import app.listeners.ListenerHolder;
import app.message.MessageHelper;
import app.model.CategoryItem;
import app.model.EpisodeItem;
import app.model.SeasonItem;
import app.model.SeriesListItem;
import app.state.AppState;
import app.storage.PrefsStore;
import app.ui.adapter.CardAdapter;
import app.ui.adapter.IndexListener;
import app.ui.adapter.ListItemAdapter;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.MultiTypeAdapter2;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;
import storage.SettingsStore;
import util.AppUtils;

/**
 * A series of the account (extras "series_id", "series_name") from the server's get_series_info:
 * its seasons, the chosen season's episode cards and play list (playing records it in recent_series),
 * more series of its category, and a favourite button (fav_series).
 */
public class DetailsSeriesActivity extends BaseActivity implements IndexListener {

    public final ArrayList<SeasonItem> seasonList = new ArrayList<>();
    /**
     * The key into episodes that loadSeasonData lists; empty until show picks the first season.
     */
    public String seasonId = "";
    // The season's episodes: cards (a tap finds the episode in listView) and the play list.
    public final ArrayList<EpisodeItem> episodeList = new ArrayList<>();
    /**
     * Built in step with episodeList, same ids and order, so a position in one fits the other.
     */
    public final ArrayList<CategoryItem> episodeTitles = new ArrayList<>();
    public RecyclerView listView;
    public final EpisodeList fragment = new EpisodeList();
    public final ArrayList<SeriesListItem> similarList = new ArrayList<>();
    private RecyclerView episodeView;
    /**
     * Starts empty, so loadSeasonData before a response lists nothing.
     */
    private JSONObject episodes = new JSONObject();
    private SettingsStore settings;
    /**
     * Replaced in show; the favourite lambda and play read the field when called, so they get the
     * loaded cover and rating.
     */
    private SeriesListItem series;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_series;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsStore(this);
        String seriesId = getIntent().getStringExtra("series_id");
        String seriesName = getIntent().getStringExtra("series_name");
        series = new SeriesListItem(seriesId, seriesName, "", "", "", "", 0);
        bindFavorite("fav_series", seriesId, () -> series);
        ((TextView) findViewById(R.id.tv_title)).setText(seriesName);
        // One holder serves the seasons, the episode cards and the play list.
        ListenerHolder holder = new ListenerHolder(this);
        ((RecyclerView) findViewById(R.id.rv_seasons)).setAdapter(new MultiTypeAdapter2(this, seasonList, holder));
        episodeView = findViewById(R.id.rv_episodes);
        episodeView.setAdapter(new ListItemAdapter(episodeList, seriesName, holder));
        listView = findViewById(R.id.rv_play_list);
        listView.setAdapter(new MultiTypeAdapter(episodeTitles, holder, 1));
        showLoading("shimmer_details", true);
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(AppUtils.request(settings.getServerUrl(),
                        ImageOptions.buildRequest("get_series_info", "series_id", seriesId, settings.getUsername(), settings.getPassword())));
                runOnUiThread(() -> show(json, seriesId));
            } catch (Exception e) {
                runOnUiThread(() -> MessageHelper.show(this, getString(R.string.uh_oh), Toast.LENGTH_SHORT));
            }
            runOnUiThread(() -> showLoading("shimmer_details", false));
        }).start();
    }

    private void show(JSONObject json, String seriesId) {
        JSONObject info = json.optJSONObject("info");
        if (info != null) {
            ((TextView) findViewById(R.id.tv_plot)).setText(info.optString("plot"));
            String cover = info.optString("cover");
            // Keeps the name from the intent; the stream URL stays empty and category_id is what
            // the similar strip uses.
            series = new SeriesListItem(seriesId, series.name, cover, info.optString("rating"), "", info.optString("category_id"), 0);
            ImageLoader.get().load(cover.isEmpty() ? "null" : cover).placeholder(R.color.black_15)
                    .into((ImageView) findViewById(R.id.iv_poster), null);
            // If reading the stored series fails, the error is printed and the strip shows
            // whatever was added before it.
            try {
                for (SeriesListItem item : new PrefsStore(this).getSeriesByCategory(info.optString("category_id"))) {
                    if (!item.id.equals(seriesId)) similarList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((RecyclerView) findViewById(R.id.rv_similar)).setAdapter(new CardAdapter(this, similarList, this));
        }
        // "episodes" maps each season number to its episodes.
        if (json.optJSONObject("episodes") == null) return;
        episodes = json.optJSONObject("episodes");
        // Seasons appear in the order the keys iterate; the key itself, such as "1", is the season
        // id.
        for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
            String season = keys.next();
            seasonList.add(new SeasonItem(season, getString(R.string.season, season)));
        }
        ((RecyclerView) findViewById(R.id.rv_seasons)).getAdapter().notifyDataSetChanged();
        // A response with no seasons lists no episodes.
        if (!seasonList.isEmpty()) {
            seasonId = seasonList.get(0).id;
            loadSeasonData();
        }
    }

    /** Lists the episodes of season seasonId. */
    public void loadSeasonData() {
        // Both lists are cleared first, so switching seasons replaces rather than adds.
        episodeList.clear();
        episodeTitles.clear();
        JSONArray array = episodes.optJSONArray(seasonId);
        // A missing season key gives a null array and an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject episode = array.optJSONObject(i);
            JSONObject info = episode.optJSONObject("info");
            // A missing info object becomes empty, so image, rating and duration read as empty
            // strings.
            if (info == null) info = new JSONObject();
            String id = episode.optString("id");
            // For id 7 with extension mkv the URL ends in series/<username>/<password>/7.mkv; mp4
            // when the extension is absent.
            String url = settings.getServerUrl() + "series/" + settings.getUsername() + "/" + settings.getPassword() + "/"
                    + id + "." + episode.optString("container_extension", "mp4");
            episodeList.add(new EpisodeItem(id, episode.optString("title"), info.optString("movie_image"),
                    info.optString("rating"), 0, info.optString("duration"), url));
            episodeTitles.add(new CategoryItem(id, episode.optString("title")));
        }
        episodeView.getAdapter().notifyDataSetChanged();
        listView.getAdapter().notifyDataSetChanged();
    }

    // A card of the same category opens that series.
    @Override
    public void onPositionSelected(int position) {
        // This stacks a new instance of the same screen over the current one.
        Intent intent = new Intent(this, DetailsSeriesActivity.class);
        intent.putExtra("series_id", similarList.get(position).id);
        intent.putExtra("series_name", similarList.get(position).name);
        startActivity(intent);
    }

    /** The season's play list: a pick plays the season from that episode on. */
    public final class EpisodeList {
        public void play(int position) {
            new EpisodeSeekProvider(DetailsSeriesActivity.this).addRecent("recent_series", series, settings.sharedPreferences.getInt("movie_limit", 20));
            // The episodes are copied into the shared AppState list, so a later season switch
            // here, which clears episodeList, leaves the player's list as it was.
            AppState.episodeList.clear();
            AppState.episodeList.addAll(episodeList);
            // The index points into episodeList, which has the same order as episodeTitles.
            AppState.currentIndex = position;
            startActivity(new Intent(DetailsSeriesActivity.this, PlayerEpisodesActivity.class));
        }
    }
}
