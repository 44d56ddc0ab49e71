/*
 * Handles every button of the live player by a kind number fixed at construction, acting on the
 * PlayerLiveActivity and on the shared AppState channel list and index. Kinds 3, 5 and 9 read the
 * channel at AppState.currentIndex, so that index must point into AppState.channels.
 */
package listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ChannelItem;
import app.state.AppState;
import app.dialog.ControllerHolder;
import app.media.IndexedCallback;
import app.ui.adapter.MultiTypeAdapter2;
import control.BrightnessController;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.epg.EPGOneActivity;
import lantevik.welmetro.activity.player.PlayerLiveActivity;
import app.dialog.DialogDismissListener;

// The live player's buttons: 0 replay, 1 close, 2 fill or fit, 3 favourite, 4 next channel,
// 5 channel list, 6 brighter, 7 system volume panel, 8 lock, 9 the playing channel's EPG guide.
public final class ControlButtonListener implements View.OnClickListener {
    public final PlayerLiveActivity activity;
    public final int kind;

    public ControlButtonListener(PlayerLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PlayerLiveActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.playCurrentChannel();
                return;
            case 1:
                activity.finish();
                return;
            case 2: {
                // Any mode other than 3 switches to 3, and 3 switches back to 0; the fullscreen
                // icon follows the new mode.
                boolean fill = activity.playerView.getResizeMode() != 3;
                activity.playerView.setResizeMode(fill ? 3 : 0);
                activity.fullscreenButton.setImageResource(fill ? R.drawable.ic_fullscreen_close : R.drawable.ic_fullscreen_open);
                return;
            }
            case 3: {
                ChannelItem channel = (ChannelItem) AppState.channels.get(AppState.currentIndex);
                // Boolean.TRUE.equals turns a null answer into false, so such a channel counts as
                // not a favourite and is added.
                boolean favorite = Boolean.TRUE.equals(activity.dbHelper.isFavorite("fav_live", channel.streamId));
                if (favorite) {
                    activity.dbHelper.removeFavorite("fav_live", channel.streamId);
                } else {
                    activity.dbHelper.addFavorite("fav_live", channel);
                }
                // The icon shows the new state: removing a favourite shows ic_serve, and adding
                // one shows ic_served.
                activity.favoriteButton.setImageResource(favorite ? R.drawable.ic_serve : R.drawable.ic_served);
                return;
            }
            case 4:
                activity.playNextChannel();
                return;
            case 5: {
                // The channel list: a pick reaches ItemClickListener2, which plays it through
                // exitDialog's LiveControlsListener.
                activity.playerView.hideController();
                ControllerHolder holder = activity.exitDialog;
                Dialog dialog = new Dialog(activity);
                // The dialog is stored in the shared holder so the close button's listener and the
                // list's pick callback reach the same dialog.
                holder.dialog = dialog;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_list);
                dialog.findViewById(R.id.btn_close_dialog).setOnClickListener(new DialogDismissListener(8, holder));
                RecyclerView list = dialog.findViewById(R.id.rv_list);
                list.setLayoutManager(new LinearLayoutManager(activity));
                MultiTypeAdapter2 adapter = new MultiTypeAdapter2(activity, AppState.channels, new IndexedCallback(14, holder), (byte) 0);
                // selectedIndex marks the playing channel in the list.
                adapter.selectedIndex = AppState.currentIndex;
                list.setAdapter(adapter);
                list.f0(AppState.currentIndex);
                dialog.show();
                // -1 by -1 is MATCH_PARENT in both directions, so the list dialog fills the
                // screen.
                dialog.getWindow().setLayout(-1, -1);
                return;
            }
            case 6:
                // Each press passes a +0.2 step to a new BrightnessController for this activity.
                new BrightnessController(activity).change(0.2f);
                return;
            // ADJUST_SAME leaves the level unchanged while FLAG_SHOW_UI brings up the system
            // volume panel.
            case 7:
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                return;
            case 9: {
                ChannelItem channel = (ChannelItem) AppState.channels.get(AppState.currentIndex);
                // The EPG screen gets the playing channel's stream id and name as extras.
                activity.startActivity(new Intent(activity, EPGOneActivity.class)
                        .putExtra("stream_id", channel.streamId).putExtra("stream_name", channel.name));
                return;
            }
            // Kind 8, and any kind without its own case, locks the player: the controller is
            // switched off and the overlay is shown over it.
            default:
                // Locked: no controller until the overlay is tapped (PlayerActionListener 0).
                activity.playerView.setUseController(false);
                activity.overlayLayout.setVisibility(View.VISIBLE);
        }
    }
}
