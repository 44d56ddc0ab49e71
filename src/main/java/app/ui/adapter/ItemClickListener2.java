/*
 * Handles row clicks for several list adapters, with the mode number deciding which adapter and
 * item kind the click belongs to. Each branch casts the adapter, its listener or host fields, and
 * the stored item to the concrete types that mode expects. It then starts a login or playlist
 * load, opens an activity, tells a player which entry was chosen, or updates a category selection.
 * Hand-off to players and notification screens partly goes through static AppState and PlayerState
 * fields rather than arguments. A cast that does not match the mode throws ClassCastException,
 * which is caught only in the modes wrapped in try blocks.
 */
package app.ui.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.adapters.SingleStreamAdapter;
import app.dialog.ControllerHolder;
import app.holders.MovieViewHolder;
import app.host.ActivityHost;
import app.listeners.LoginCallback;
import app.media.IndexedCallback;
import app.model.CategoryItem;
import app.model.ChannelItem;
import app.model.EpisodeItem;
import app.model.EpisodeItem2;
import app.model.SingleStreamItem;
import app.model.StreamItem;
import app.model.UserListItem;
import storage.SettingsStore;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import app.state.AppState;
import app.state.PlayerState;
import app.welmetro.player.EpisodeSelectListener;
import app.welmetro.player.LiveControlsListener;
import app.tasks.LoadTask;
import app.tasks.PlaylistLoadTask;
import app.message.MessageHelper;
import util.AppUtils;

import java.util.List;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.NotificationsWebActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.ui.SingleStreamActivity;

public final class ItemClickListener2 implements View.OnClickListener {

    // Selects which adapter and item kind this listener handles
    public final int mRv;
    public final RecyclerAdapterBase mAdapterBase;
    public final int mPosition;
    /**
     * Depending on the constructor, holds either the bound data item or the row's view holder;
     * each branch casts it to what its callers pass, such as a CategoryItem in mode 0 and a
     * MovieViewHolder in modes 5 and 6.
     */
    public final Object mItem;

    public ItemClickListener2(RecyclerAdapterBase mAdapterBase, int mPosition, Object mItem, int mRv) {
        this.mRv = mRv;
        this.mAdapterBase = mAdapterBase;
        this.mPosition = mPosition;
        this.mItem = mItem;
    }

    /**
     * Stores the holder in mItem, so branches reached this way read the row's position from the
     * holder at click time rather than from the item.
     */
    public ItemClickListener2(RecyclerAdapterBase mAdapterBase, ItemViewHolder holder, int position, int mRv) {
        this.mRv = mRv;
        this.mAdapterBase = mAdapterBase;
        this.mPosition = position;
        this.mItem = holder;
    }

    @Override
    public final void onClick(View v) {
        // Case order does not matter in a Java switch: values 0 to 5 go to their own blocks, and
        // any other value, such as the 6 passed for live channels, reaches the default block.
        switch (mRv) {
            case 1: {
                ListItemAdapter listItemAdapter = (ListItemAdapter) mAdapterBase;
                StreamItem streamsItem = (StreamItem) listItemAdapter.items.get(((RelativeItemHolder) mItem).getPosition());

                // The adapter's host must wrap a SignInDeviceActivity; the stream to log in with
                // is taken from that activity's own streams list at the bind-time position.
                SignInDeviceActivity activity = (SignInDeviceActivity) ((ActivityHost) listItemAdapter.host).activity;

                StreamItem streamItem = (StreamItem) activity.streams.get(mPosition);
                // Without a network, only a short toast is shown and nothing is loaded.
                if (AppUtils.isNetworkAvailable(activity)) {
                    // LoginCallback mode 1 receives the result; the request goes to the stream's
                    // id with parameters built from its username and password.
                    LoadTask loadTask = new LoadTask(new LoginCallback(activity, streamItem, 1), streamItem.streamId, activity.apiClient.createParams(streamItem.username, streamItem.password));
                    loadTask.execute();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.connection_not_available), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 5: {
                MovieViewHolder movieViewHolder = (MovieViewHolder) mItem;
                MultiTypeAdapter2 catchupAdapter = (MultiTypeAdapter2) mAdapterBase;
                try {
                    // The listener must be an IndexedCallback whose target is a ControllerHolder
                    // holding an EpisodeSelectListener; any mismatch lands in the outer catch and
                    // leaves the selection unchanged.
                    IndexedCallback callback = (IndexedCallback) catchupAdapter.listener;
                    EpisodeItem episodeItem = (EpisodeItem) catchupAdapter.items.get(mPosition);
                    int position = movieViewHolder.getPosition();
                    ControllerHolder callbackHolder = (ControllerHolder) callback.target;
                    // This inner try keeps a failing episode callback from stopping the highlight
                    // update that follows.
                    try {
                        ((EpisodeSelectListener) callbackHolder.callback).onEpisodeSelected(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Moving the highlight and then rebinding every row makes the clicked episode
                    // the only one drawn as selected.
                    catchupAdapter.selectedIndex = movieViewHolder.getPosition();
                    catchupAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default: {
                MovieViewHolder seriesViewHolder = (MovieViewHolder) mItem;
                MultiTypeAdapter2 multiTypeAdapter = (MultiTypeAdapter2) mAdapterBase;
                try {
                    IndexedCallback callback = (IndexedCallback) multiTypeAdapter.listener;
                    ChannelItem channelItem = (ChannelItem) multiTypeAdapter.items.get(mPosition);
                    int position = seriesViewHolder.getPosition();
                    // Uses the same holder chain as mode 5, but the callback here is a
                    // LiveControlsListener whose activity plays the channel.
                    ControllerHolder callbackHolder = (ControllerHolder) callback.target;
                    try {
                        LiveControlsListener liveControlsListener = (LiveControlsListener) callbackHolder.callback;
                        PlayerLiveActivity activity = liveControlsListener.activity;
                        // playCurrentChannel() takes no argument. The chosen position reaches it
                        // through static AppState, so this write must come first.
                        AppState.currentIndex = position;
                        activity.playCurrentChannel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The highlight moves even if playback threw, because that failure is caught
                    // inside.
                    multiTypeAdapter.selectedIndex = seriesViewHolder.getPosition();
                    multiTypeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 2: {
                ItemViewHolder viewHolder = (TextHolder) mItem;
                MultiTypeAdapter notificationAdapter = (MultiTypeAdapter) mAdapterBase;
                try {
                    // For this adapter, the host sits in dataList and the notification list sits
                    // in listener; the row position comes from the holder, not from mPosition.
                    ActivityHost host = (ActivityHost) notificationAdapter.dataList;
                    EpisodeItem2 notificationItem = (EpisodeItem2) ((List) notificationAdapter.listener).get(mPosition);
                    int position = viewHolder.getPosition();
                    NotificationsActivity activity = (NotificationsActivity) host.activity;
                    // The Intent carries no extras, so the chosen position is left in static
                    // PlayerState before the activity starts.
                    PlayerState.notificationPosition = position;
                    activity.startActivity(new Intent(activity, NotificationsWebActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 3: {
                SingleStreamAdapter streamAdapter = (SingleStreamAdapter) mAdapterBase;
                SingleStreamItem singleStreamItem = (SingleStreamItem) ((List) streamAdapter.items).get(((SingleStreamHolder) mItem).getPosition());
                IndexedCallback callback = (IndexedCallback) streamAdapter.listener;
                // The callback target is the SingleStreamActivity itself.
                SingleStreamActivity activity = (SingleStreamActivity) callback.target;

                if (AppUtils.isNetworkAvailable(activity)) {
                    new SettingsStore(activity);
                    // login_type is written to "welmetro_sph" (mode 0, private) before the player
                    // starts. apply() returns before the write reaches disk.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("welmetro_sph", 0).edit();
                    editor.putString("login_type", "single_stream");
                    editor.apply();
                    // Title and URL come from the activity's singleStreams at mPosition and travel
                    // to the player as Intent extras.
                    Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
                    intent.putExtra("channel_title", ((SingleStreamItem) activity.singleStreams.get(mPosition)).title);
                    intent.putExtra("channel_url", ((SingleStreamItem) activity.singleStreams.get(mPosition)).url);
                    activity.startActivity(intent);
                } else {
                    // Offline, a message is shown instead and no player starts.
                    MessageHelper.show(activity, activity.getString(R.string.connection_not_available), 0);
                }
                break;
            }

            case 4: {
                SingleStreamAdapter usersAdapter = (SingleStreamAdapter) mAdapterBase;

                UserListItem userlistItem = (UserListItem) ((List) usersAdapter.items).get(((SingleStreamHolder) mItem).getPosition());

                // This adapter's listener field wraps the UsersListActivity.
                UsersListActivity activity = (UsersListActivity) ((ActivityHost) usersAdapter.listener).activity;

                // Guards the users lookup; an out-of-range mPosition is shown in a message instead
                // of throwing.
                if (mPosition >= 0 && mPosition < activity.users.size()) {
                    UserListItem userlistItem1 = (UserListItem) activity.users.get(mPosition);
                    // Types "xui" and "stream" log in through LoadTask with the saved URL and
                    // credentials, "playlist" loads the URL through PlaylistLoadTask, and any
                    // other type is ignored without a message.
                    if (!userlistItem1.type.equals("xui") && !userlistItem1.type.equals("stream")) {
                        if (userlistItem1.type.equals("playlist")) {
                            String name = userlistItem1.name;
                            String url = userlistItem1.url;
                            if (AppUtils.isNetworkAvailable(activity)) {
                                // LoginCallback mode 2 is given the saved entry's name.
                                new PlaylistLoadTask(activity, Boolean.FALSE, url, new LoginCallback(activity, name, 2)).execute();
                                break;
                            }
                            MessageHelper.show(activity, activity.getString(R.string.connection_not_available), 0);
                        }
                        break;
                    }
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // LoginCallback mode 3 receives the whole saved user entry.
                        new LoadTask(new LoginCallback(activity, userlistItem1, 3), userlistItem1.url, activity.apiClient.createParams(userlistItem1.username, userlistItem1.password)).execute();
                        break;
                    }
                    MessageHelper.show(activity, activity.getString(R.string.connection_not_available), 0);
                    break;
                }
                MessageHelper.show(activity, "Position out of bounds: " + mPosition, 0);
                break;
            }

            case 0: {
                CategoryItem categoryItem = (CategoryItem) mItem;
                CategoryAdapter adapter = (CategoryAdapter) mAdapterBase;
                // Highlights by the filtered position, while the callback below needs the index in
                // the unfiltered list.
                adapter.setSelectedPosition(mPosition);
                int actualPosition = -1;

                // Finds that index by matching ids, so the clicked item's id must not be null, and
                // -1 is reported if no id matches. Example: with search text "new", the item at
                // allItems index 3 shows at filtered position 0, so row 0 is highlighted and 3 is
                // reported.
                for (int i = 0; i < adapter.allItems.size(); i++) {
                    if (categoryItem.id.equals(adapter.allItems.get(i).id)) {
                        actualPosition = i;
                        break;
                    }
                }
                adapter.callback.onPositionSelected(actualPosition);
                break;
            }
        }
    }
}
