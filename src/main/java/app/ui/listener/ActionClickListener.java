/*
 * Handles many different click actions through one listener class, choosing the action by an
 * integer kind fixed at construction. onClick switches on that kind and casts target and source to
 * the types that branch expects. Most branches read the clicked row's adapter position from a view
 * holder. They then pass it to a listener, start an activity with extras, or update the shared
 * AppState. The casts are unchecked, so a kind paired with the wrong objects fails with
 * ClassCastException at click time, not when the listener is built. Any kind outside 0 to 17 runs
 * the password-visibility toggle.
 */
package app.ui.listener;

import app.media.DelayedAction;
import app.media.IndexedCallback;

import app.ui.adapter.CardAdapter;
import app.ui.adapter.CardHolder;
import app.ui.adapter.ImageHolder;
import app.ui.adapter.ImageItemHolder;
import app.ui.adapter.ImageViewHolder;
import app.ui.adapter.IndexListener;
import app.ui.adapter.ListItemAdapter;
import app.ui.adapter.ListItemAdapter2;
import app.ui.adapter.ListItemHolder;
import app.ui.adapter.LinearViewHolder;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.MultiTypeAdapter2;
import app.ui.adapter.OnItemSelectListener;
import app.ui.adapter.PosterAdapter;
import app.ui.adapter.PosterHolder;
import app.ui.adapter.RatedItemHolder;
import app.ui.adapter.RoundedViewHolder;
import app.ui.adapter.StorageViewHolder;
import app.ui.adapter.TitleViewHolder;

import util.DismissTask;
import util.SeriesTitleBar;

import app.model.ChannelItem;
import app.model.DetailItem;
import app.model.DownloadItem;
import app.model.EpisodeItem;
import app.model.LocalChannel;
import app.model.PlayerOption;
import app.model.SeasonItem;
import app.model.TitleItem;
import app.model.SeriesListItem;
import app.model.SettingOption;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.WebActivity;
import lantevik.welmetro.activity.player.PlayerDownloadActivity;
import lantevik.welmetro.activity.player.PlayerLocalActivity;
import lantevik.welmetro.activity.setting.SettingFormatActivity;
import lantevik.welmetro.activity.setting.SettingMultiScreenActivity;
import lantevik.welmetro.activity.ui.LocalStorageActivity;

import callback.ActivityState;
import app.host.ActivityHost;

import storage.SettingsStore;
import app.dialog.ControllerHolder;
import app.state.AppState;
import playerview.PlayerState;
import app.filters.FilterState;
import browse.RadioBrowseState;
import playerapi.PlayerBridge;
import playerweb.PlayerJsBridge;
import app.memory.MultiDelegate;
import app.listeners.ListenerHolder;

/**
 * @noinspection ALL
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick. Values 0 to 17 have their own cases, and any other value
     * falls to the default password toggle.
     */
    public final int kind;
    /**
     * Typed Object because its real type depends on kind, for example a MultiTypeAdapter for kind
     * 12 but a SettingFormatActivity for kind 0.
     */
    public final Object target;
    /**
     * Also cast per branch: usually the clicked view holder, but for kinds 0, 1, 14 to 17 and the
     * default it is a store, checkbox, context, activity, image view or episode.
     */
    public final Object source;

    /**
     * Always builds a kind 12 listener (open a local video). The channel argument is not kept; the
     * video is looked up by the holder's position when clicked.
     */
    public ActionClickListener(MultiTypeAdapter target, LocalChannel channel, StorageViewHolder holder) {
        this.kind = 12;
        this.target = target;
        this.source = holder;
    }

    /**
     * Nothing here checks that target and source match kind; a mismatch only shows up as a cast
     * failure inside onClick.
     */
    public ActionClickListener(Object target, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingFormatActivity activity = (SettingFormatActivity) target;
                SettingsStore db = (SettingsStore) source;
                // The index is read when the click happens, so whatever format the activity holds
                // at that moment is what gets stored.
                int position = activity.formatIndex;
                db.setStreamFormat(position);

                ((Activity) activity).findViewById(R.id.pd_loader).setVisibility(View.VISIBLE);
                ((Activity) activity).findViewById(R.id.rl_setting).setVisibility(View.GONE);
                // The loader is shown in place of the settings first; DelayedAction code 5 then
                // runs 500 ms later on this thread's looper.
                new Handler().postDelayed(new DelayedAction(5, activity), 500);
                break;
            }
            // Saves the checkbox state under is_screen, then shows the same loader-and-delay
            // sequence as kind 0.
            case 1: {
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
                CheckBox checkBox = (CheckBox) source;
                boolean isChecked = checkBox.isChecked();
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
                editor.putBoolean("is_screen", isChecked);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the click handler does not wait for the write.
                editor.apply();

                ((Activity) activity).findViewById(R.id.pd_loader).setVisibility(View.VISIBLE);
                ((Activity) activity).findViewById(R.id.rl_setting).setVisibility(View.GONE);
                // Same 500 ms delay as kind 0, but DelayedAction code 7 is posted instead of 5.
                new Handler().postDelayed(new DelayedAction(7, activity), 500);
                break;
            }
            case 2: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                DetailItem item = (DetailItem) ((List) adapter.listener).get(((LinearViewHolder) source).getItemPosition());
                // The toast name comes from state.items at the holder's position, so state.items
                // must have at least as many entries as the adapter shows.
                int position = ((LinearViewHolder) source).getItemPosition();
                ActivityState state = (ActivityState) adapter.dataList;
                DetailsMovieActivity host = (DetailsMovieActivity) state.activity;
                Toast.makeText(host, ((DetailItem) ((ArrayList) state.items).get(position)).name, Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                TitleItem seriesItem = (TitleItem) adapter.items.get(((ImageItemHolder) source).getItemPosition());
                int position = ((ImageItemHolder) source).getItemPosition();
                SignInActivity host = (SignInActivity) ((ActivityHost) adapter.context).activity;
                // the extra layout is only shown for the first entry
                host.optionLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Marks the clicked row as selected and turns on focus in the host's adapter;
                // notifyDataSetChanged rebinds every row so the selection redraws.
                MultiTypeAdapter2 typeAdapter = host.typeAdapter;
                typeAdapter.focusEnabled = Boolean.TRUE;
                typeAdapter.selectedIndex = position;
                typeAdapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                PosterAdapter adapter = (PosterAdapter) target;
                DownloadItem item = (DownloadItem) adapter.items.get(((PosterHolder) source).getItemPosition());
                // The position indexes host.downloadList rather than the adapter's items, so both
                // lists must keep the same order and length.
                int position = ((PosterHolder) source).getItemPosition();
                MultiDelegate delegate = adapter.listener;
                DownloadActivity host = (DownloadActivity) delegate.delegate;
                // Title and URL travel as the channel_title and channel_url extras read by the
                // download player.
                Intent intent = new Intent(host, PlayerDownloadActivity.class);
                intent.putExtra("channel_title", ((DownloadItem) host.downloadList.get(position)).title);
                intent.putExtra("channel_url", ((DownloadItem) host.downloadList.get(position)).url);
                host.startActivity(intent);
                break;
            }
            case 5: {
                ListItemAdapter adapter = (ListItemAdapter) target;
                EpisodeItem item = (EpisodeItem) adapter.items.get(((RatedItemHolder) source).getItemPosition());
                // Scrolls the activity's list view so the clicked episode's row is brought into
                // view.
                int position = ((RatedItemHolder) source).getItemPosition();
                ((ListenerHolder) adapter.context).activity.listView.scrollToPosition(position);
                break;
            }
            case 6: {
                ListItemAdapter2 adapter = (ListItemAdapter2) target;
                ChannelItem item = (ChannelItem) adapter.items.get(((ListItemHolder) source).getItemPosition());
                int position = ((ListItemHolder) source).getItemPosition();
                // Only the position is passed on; the listener looks up the channel itself.
                adapter.listener.onPositionSelected(position);
                break;
            }
            case 7: {
                CardAdapter adapter = (CardAdapter) target;
                SeriesListItem item = (SeriesListItem) adapter.items.get(((CardHolder) source).getItemPosition());
                int position = ((CardHolder) source).getItemPosition();
                ((IndexListener) adapter.listener).onPositionSelected(position);
                break;
            }
            case 8: {
                RadioBrowseState state = (RadioBrowseState) target;
                ChannelItem channel = (ChannelItem) ((List) state.items).get(((ImageHolder) source).getItemPosition());
                // The clicked index is stored globally before the channel list is rebuilt, and
                // both must be set before openPlayer runs so the player sees a matching list and
                // index.
                int position = ((ImageHolder) source).getItemPosition();
                RadioActivity radioActivity = (RadioActivity) ((ActivityHost) state.host).activity;
                AppState.currentIndex = position;
                ArrayList list = AppState.channels;
                // Clearing first keeps earlier channels from being appended to; for example, 3 old
                // entries and a radio list of 5 leave exactly those 5, with currentIndex pointing
                // into them.
                if (!list.isEmpty()) {
                    list.clear();
                }
                list.addAll(radioActivity.radioList);
                radioActivity.openPlayer();
                break;
            }
            case 9: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                SeasonItem seasonItem = (SeasonItem) adapter.items.get(((TitleViewHolder) source).getItemPosition());
                // A season whose id is "0" ignores the click: no data is loaded and the selection
                // stays where it was.
                if (!seasonItem.id.equals("0")){
                    SeasonItem selected = (SeasonItem) adapter.items.get(((TitleViewHolder) source).getItemPosition());
                    int position = ((TitleViewHolder) source).getItemPosition();
                    DetailsSeriesActivity host = ((ListenerHolder) adapter.listener).activity;
                    // The season id is taken from host.seasonList at the clicked position, not
                    // from the adapter item, so both lists must line up before loadSeasonData
                    // runs.
                    host.seasonId = ((SeasonItem) host.seasonList.get(position)).id;
                    host.loadSeasonData();
                    // The selection moves only after the load is started, and notifyDataSetChanged
                    // redraws all season rows with the new highlight.
                    adapter.selectedIndex = ((TitleViewHolder) source).getItemPosition();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 10: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                PlayerOption player = (PlayerOption) ((List) adapter.listener).get(((ImageViewHolder) source).getItemPosition());
                int position = ((ImageViewHolder) source).getItemPosition();
                ActivityState state = (ActivityState) adapter.dataList;
                SelectPlayerActivity host = (SelectPlayerActivity) state.activity;
                // The destination is chosen by comparing this title with localized string
                // resources in order; the first match wins, and a title matching none does
                // nothing.
                String title = ((PlayerOption) ((ArrayList) state.items).get(position)).title;
                Intent intent = null;
                if (title.equals(host.getString(R.string.login_xtream))) {
                    intent = new Intent(host, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "xtream");
                } else if (title.equals(host.getString(R.string.login_stream))) {
                    intent = new Intent(host, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "stream");
                } else if (title.equals(host.getString(R.string.login_playlist))) {
                    intent = new Intent(host, AddPlaylistActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                } else if (title.equals(host.getString(R.string.login_device))) {
                    intent = new Intent(host, SignInDeviceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                } else if (title.equals(host.getString(R.string.single_url))) {
                    intent = new Intent(host, AddSingleURLActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                } else if (title.equals(host.getString(R.string.users_list))) {
                    intent = new Intent(host, UsersListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                } else if (title.equals(host.getString(R.string.downloads))) {
                    // Downloads is started directly and leaves intent null, so the selector screen
                    // stays open underneath instead of being finished.
                    host.startActivity(new Intent(host, DownloadActivity.class));
                } else if (title.equals(host.getString(R.string.local_videos))) {
                    new SettingsStore(host);
                    // The local videos route records login_type "videos" in the welmetro_sph
                    // preferences before opening local storage.
                    SharedPreferences.Editor editor = host.getSharedPreferences("welmetro_sph", Context.MODE_PRIVATE).edit();
                    editor.putString("login_type", "videos");
                    editor.apply();
                    intent = new Intent(host, LocalStorageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                }
                // Only routes that built an intent reach here; each one starts its screen with
                // FLAG_ACTIVITY_CLEAR_TOP and then closes the selector.
                if (intent != null) {
                    host.startActivity(intent);
                    host.finish();
                }
                break;
            }
            case 11: {
                CardAdapter adapter = (CardAdapter) target;
                SettingOption item = (SettingOption) adapter.items.get(((RoundedViewHolder) source).getItemPosition());
                int position = ((RoundedViewHolder) source).getItemPosition();
                ((OnItemSelectListener) adapter.listener).onItemSelected(position);
                break;
            }
            case 12: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                int position = ((StorageViewHolder) source).getItemPosition();
                IndexedCallback callback = (IndexedCallback) adapter.listener;
                // The activity is reached through the callback's target, and the video is read
                // from its videoList at the clicked position, so that list must match the
                // adapter's order.
                LocalStorageActivity host = (LocalStorageActivity) callback.target;
                Intent intent = new Intent(host, PlayerLocalActivity.class);
                intent.putExtra("channel_title", ((LocalChannel) host.videoList.get(position)).title);
                intent.putExtra("channel_url", ((LocalChannel) host.videoList.get(position)).url);
                host.startActivity(intent);
                break;
            }
            case 13: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                ChannelItem item = (ChannelItem) adapter.items.get(((FilterState) source).getItemPosition());
                int position = ((FilterState) source).getItemPosition();
                ((IndexedCallback) adapter.listener).openItem(position);
                break;
            }
            case 14: {
                ControllerHolder pd = (ControllerHolder) target;
                Dialog dialog = (Dialog) pd.dialog;
                // The dialog may be null or already closed, so it is dismissed only when present
                // and showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Context context = (Context) source;
                // For the "external" link type the URL is handed to the system through
                // ACTION_VIEW; any other type opens it in the in-app WebActivity along with the
                // page title.
                if (AppState.interstitialLinkType.equals("external")) {
                    Uri uri = Uri.parse(AppState.interstitialUrl);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Intent in = new Intent(context, WebActivity.class);
                    in.putExtra("web_url", AppState.interstitialUrl);
                    in.putExtra("page_title", AppState.interstitialTitle);
                    context.startActivity(in, null);
                }
                break;
            }
            case 15: {
                Dialog dialog = (Dialog) target;
                // Nothing happens when the dialog is not showing; otherwise the dismissal runs on
                // the activity's UI thread through DismissTask code 1.
                if (dialog.isShowing()) {
                    Activity activity = (Activity) source;
                    activity.runOnUiThread(new DismissTask(dialog, activity, 1));
                }
                break;
            }
            case 16:
                PlayerState state = (PlayerState) target;
                int playbackState = state.tracker.state;
                ImageView playButton = (ImageView) source;
                PlayerBridge serviceListener = state.player;
                // When the tracker state equals 4, the button gets ic_pause and pauseVideo is
                // called; any other state gets ic_play and playVideo. The player must be a
                // PlayerJsBridge or the cast fails.
                if (playbackState == 4) {
                    playButton.setImageResource(R.drawable.ic_pause);
                    PlayerJsBridge bridge = (PlayerJsBridge) serviceListener;
                    bridge.callFunction(bridge.target, "pauseVideo", new Object[]{});
                } else {
                    playButton.setImageResource(R.drawable.ic_play);
                    PlayerJsBridge bridge = (PlayerJsBridge) serviceListener;
                    bridge.callFunction(bridge.target, "playVideo", new Object[]{});
                }
                break;
            case 17:
                DetailsSeriesActivity activity = (DetailsSeriesActivity) target;
                EpisodeItem episode = (EpisodeItem) source;
                // The bar text is the episode title prefixed with "Series - ", for example "Series
                // - Pilot".
                new SeriesTitleBar(activity).show("Series - " + episode.title);
                break;
            default: 
                SignInActivity signInActivity = (SignInActivity) target;
                // Flips the stored flag first, so the icon and the text masking below both follow
                // the new state.
                signInActivity.passwordVisible = !signInActivity.passwordVisible;
                int currentIndex = (Boolean.TRUE.equals(signInActivity.passwordVisible)) ? 1 : 0;
                ImageView pass = (ImageView) source;
                pass.setImageResource((currentIndex == 1) ? R.drawable.ic_eye : R.drawable.ic_eye_off);
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again with dots.
                signInActivity.passwordInput.setTransformationMethod(Boolean.TRUE.equals(signInActivity.passwordVisible)
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                break;
        }

    }

}
