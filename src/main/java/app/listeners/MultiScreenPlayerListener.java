/*
 * Listens to one of the four players on the multi-screen activity, with type choosing the slot: 0
 * is slot one, 1 is two, 2 is three, and any other value is four. Only onPlayerError and
 * onPlayerStateChanged do any work; every other override is empty. On error, the slot's player is
 * stopped and dropped, and the slot goes back to its add control with a toast. On a state change,
 * the slot's view, options and controls appear once it is ready, and its loading indicator follows
 * buffering and ready. Each branch uses only its own slot's fields and view ids, so one listener
 * never changes another slot.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import java.util.List;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.MultipleScreenActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.Player;
import androidx.media3.common.Metadata;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.PlaybackParameters;

public final class MultiScreenPlayerListener implements Player.Listener {

    /**
     * Values above 2, not just 3, fall to the default branches and drive slot four.
     */
    public final int type;
    public final MultipleScreenActivity activity;

    public MultiScreenPlayerListener(MultipleScreenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * This and the other empty overrides ignore their events, so only the two handlers below
     * change the screen.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {}

    @Override
    public final void F(boolean value) {}

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public final void onMediaItemTransition(int value, MediaItem item) {}

    @Override
    public final void onVideoSizeChanged(VideoSize value) {}

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public final void onTracksChanged(Tracks value) {}

    @Override
    public final void onCues(CueGroup cues) {}

    @Override
    public final void onAvailableCommandsChanged(Player.Commands value) {}

    @Override
    public final void onIsPlayingChanged(boolean value) {}

    @Override
    public final void d(int value) {}

    @Override
    public final void e(int value) {}

    @Override
    public final void f(boolean value) {}

    @Override
    public final void g(int value) {}

    @Override
    public final void h(MediaMetadata value) {}

    @Override
    public final void i(MediaMetadata value) {}

    @Override
    public final void onMetadata(Metadata value) {}

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {}

    @Override
    public final void n(boolean value) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void q(boolean value) {}

    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (type) {
            case 0:
                // The null check means an error arriving after the field was cleared only repeats
                // the view reset.
                if (activity.playerOne != null) {
                    activity.playerOne.s(false);
                    activity.playerOne.stop();
                    activity.playerOne.p1();
                    // Clearing the field drops the activity's only shown reference to this slot's
                    // player.
                    activity.playerOne = null;
                }
                activity.loadingOne.setVisibility(View.GONE);
                activity.addOne.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the video view's space in the layout, while the options row is
                // set GONE and gives its space up.
                activity.findViewById(R.id.view_one).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.options_one).setVisibility(View.GONE);
                // The toast text is the exception's own message.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (activity.playerTwo != null) {
                    activity.playerTwo.s(false);
                    activity.playerTwo.stop();
                    activity.playerTwo.p1();
                    activity.playerTwo = null;
                }
                activity.loadingTwo.setVisibility(View.GONE);
                activity.addTwo.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.view_two).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.options_two).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (activity.playerThree != null) {
                    activity.playerThree.s(false);
                    activity.playerThree.stop();
                    activity.playerThree.p1();
                    activity.playerThree = null;
                }
                activity.loadingThree.setVisibility(View.GONE);
                activity.addThree.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.view_three).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.options_three).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            // The default branch covers type 3 and any value outside 0–2.
            default:
                if (activity.playerFour != null) {
                    activity.playerFour.s(false);
                    activity.playerFour.stop();
                    activity.playerFour.p1();
                    activity.playerFour = null;
                }
                activity.loadingFour.setVisibility(View.GONE);
                activity.addFour.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.view_four).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.options_four).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo value) {}

    @Override
    public final void onCues(List cues) {}

    @Override
    public final void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
        // playback states: 2 = buffering, 3 = ready
        switch (type) {
            case 0:
                // Only slot one clears isFirstLoading, so that flag reflects the first slot alone.
                if (playbackState == 3) {
                    activity.findViewById(R.id.view_one).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.options_one).setVisibility(View.VISIBLE);
                    activity.controlOne.setVisibility(View.VISIBLE);
                    activity.isFirstLoading = Boolean.FALSE;
                }
                // Ready hides the indicator and buffering shows it. Idle (1) and ended (4) leave
                // it unchanged, so the sequence buffering, ready, ended ends with it hidden.
                if (playbackState == 3) {
                    activity.loadingOne.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    activity.loadingOne.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Slot two repeats slot one's handling but leaves isFirstLoading untouched.
                if (playbackState == 3) {
                    activity.findViewById(R.id.view_two).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.options_two).setVisibility(View.VISIBLE);
                    activity.controlTwo.setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    activity.loadingTwo.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    activity.loadingTwo.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Slots three and four set controls before options. Both are set in one pass, so
                // the order makes no visible difference.
                if (playbackState == 3) {
                    activity.findViewById(R.id.view_three).setVisibility(View.VISIBLE);
                    activity.controlThree.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.options_three).setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    activity.loadingThree.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    activity.loadingThree.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (playbackState == 3) {
                    activity.findViewById(R.id.view_four).setVisibility(View.VISIBLE);
                    activity.controlFour.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.options_four).setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    activity.loadingFour.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    activity.loadingFour.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {}

    @Override
    public final void onVolumeChanged(float volume) {}

    @Override
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters value) {}

    /**
     * State changes are handled in onPlayerStateChanged above, which also receives playWhenReady,
     * so this override stays empty.
     */
    @Override
    public final void onPlaybackStateChanged(int value) {}
}
