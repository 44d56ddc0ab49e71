/*
 * Runs one of four actions on the episodes player screen, chosen by kind when the listener is
 * built. Kind 0 builds a full-screen dialog that lists the shared AppState episodes and selects
 * the current one. Kind 1 opens track selection, but only when the static player is ready. Kind 2
 * opens the player options, and any other value behaves like the back button. The dialog path
 * keeps the new Dialog in the activity's ControllerHolder. The close button listener and the item
 * callback are both given that holder, so they reach the same dialog through it.
 */
package app.welmetro.player;

import app.media.IndexedCallback;

import android.app.Activity;
import android.app.Dialog;
import android.media.audiofx.LoudnessEnhancer;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MultiTypeAdapter2;

import app.message.MessageHelper;

import app.state.AppState;

import util.AppUtils;

import app.dialog.ControllerHolder;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerEpisodesActivity;

import r0.i0_2;

import app.window.DialogUtils;

import app.tracks.DialogHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.dialog.DialogDismissListener;

public final class EpisodeRetryClickListener implements View.OnClickListener {
    public final PlayerEpisodesActivity activity;
    public final int kind;

    public EpisodeRetryClickListener(PlayerEpisodesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerEpisodesActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Show the episode list dialog.
                activity.playerView.hideController();
                // 8 is View.GONE, so the episodes button stays hidden while the list dialog is
                // open.
                activity.episodesButton.setVisibility(8);
                ControllerHolder holder = activity.episodeDialog;
                Activity context;
                // The new Dialog is stored in holder.dialog before any other step, because every
                // later line, the close listener and the item callback reach it through the
                // holder; the holder's activity is also the context for the layout manager and the
                // adapter.
                Dialog dialog = new Dialog(context = (Activity) holder.activity);
                holder.dialog = dialog;
                // Feature 1 is Window.FEATURE_NO_TITLE; Android accepts requestWindowFeature only
                // before setContentView, so this order must stay.
                dialog.requestWindowFeature(1);
                ((Dialog) holder.dialog).setContentView(R.layout.dialog_list);
                ((Dialog) holder.dialog).findViewById(R.id.btn_close_dialog).setOnClickListener(new DialogDismissListener(8, holder));
                RecyclerView recyclerView = (RecyclerView) ((Dialog) holder.dialog).findViewById(R.id.rv_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                MultiTypeAdapter2 adapter = new MultiTypeAdapter2(context, AppState.episodeList, new IndexedCallback(14, holder));
                recyclerView.setAdapter(adapter);
                recyclerView.f0(AppState.currentIndex);
                // selectedIndex takes the shared current index and the whole list is rebound, so
                // the dialog opens with the playing episode as the selected row.
                adapter.selectedIndex = AppState.currentIndex;
                adapter.notifyDataSetChanged();
                DialogUtils.setWindowBackground((Dialog) holder.dialog, android.R.color.transparent);
                ((Dialog) holder.dialog).getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideFromBottom;
                ((Dialog) holder.dialog).show();
                Window window = ((Dialog) holder.dialog).getWindow();
                AppUtils.hideNavigation(window);
                // -1 is MATCH_PARENT for both width and height. It is applied to the shown
                // dialog's window, after navigation is hidden, so the list covers the screen.
                window.setLayout(-1, -1);
                return;
            }
            case 1: {
                i0_2 mediaPlayer = PlayerEpisodesActivity.exoPlayer;
                // Track selection opens only when the static player exists, its I() check is true
                // and n1() returns non-null; otherwise the err_trac string is shown and the
                // controller is left as it was.
                if (mediaPlayer != null && mediaPlayer.I() && PlayerEpisodesActivity.exoPlayer.n1() != null) {
                    activity.playerView.hideController();
                    DialogHelper.showTrackSelection(activity, PlayerEpisodesActivity.exoPlayer, false);
                } else {
                    MessageHelper.show(activity, activity.getString(R.string.err_trac), 0);
                }
                return;
            }
            case 2: {
                LoudnessEnhancer loudnessEnhancer = PlayerEpisodesActivity.loudnessEnhancer;
                activity.openPlayerOptions();
                return;
            }
            default: {
                LoudnessEnhancer loudnessEnhancer = PlayerEpisodesActivity.loudnessEnhancer;
                activity.onBackPressed();
            }
        }
    }
}
