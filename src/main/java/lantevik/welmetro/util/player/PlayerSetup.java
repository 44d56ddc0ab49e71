package lantevik.welmetro.util.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.media3.common.util.Util;
import java.util.Collections;

import androidx.media3.exoplayer.hls.HlsMediaSource;
import callbacks.LoadRetryPolicy;
import collect.ImmutableListHelper;
import androidx.media3.datasource.DefaultHttpDataSource;
import drm.DrmSessionHandler;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.common.AudioAttributes;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayerImpl;
import r0.i0_2;
import source.MediaSourceBase;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import streaming.PlayerCallback;
import util.AppUtils;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.InstanceSupplier;
import androidx.media3.exoplayer.DefaultMediaSourceFactorySupplier;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player, sources and keys of the episode, movie and multi-screen players, built the way
 * the other player screens build theirs.
 */
public final class PlayerSetup {
    // The loudness boost, 0 to 10 steps of 2 dB past the maximum system volume.
    public static int volumeStep;

    private PlayerSetup() {
    }

    public static i0_2 newPlayer(Context context) {
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, new InstanceSupplier(3, AppUtils.getRenderersFactory(context)), new DefaultMediaSourceFactorySupplier(context, 4));
        builder.built = true;
        i0_2 player = new i0_2(builder);
        player.setAudioAttributes(new AudioAttributes(3, 0, 1, 1, 0), true);
        return player;
    }

    // HLS for addresses whose content type is HLS (2), progressive for the rest.
    public static MediaSourceBase newSource(Context context, String url) {
        Uri uri = Uri.parse(url);
        MediaItem item = new MediaItem("", new MediaItem.ClippingProperties(new MediaItem.ClippingConfiguration.Builder()),
                new MediaItem.LocalConfiguration(uri, null, null, null, Collections.emptyList(), null, ImmutableListHelper.EMPTY, null,
                        Util.TIME_UNSET), new MediaItem.LiveConfiguration(new MediaItem.LiveConfiguration.Builder()),
                MediaMetadata.EMPTY, MediaItem.RequestMetadata.EMPTY);
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        http.dataSourceFactory = Util.getUserAgent(context, "ExoPlayerDemo");
        http.allowCache = true;
        http.allowFallback = true;
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, null, http);
        if (Util.inferContentType(uri) == 2) return new HlsMediaSource.Factory(dataSourceFactory).e(item);
        return new ProgressiveMediaSource(item, dataSourceFactory, new PlayerCallback(13, new DefaultExtractorsFactory()),
                DrmSessionHandler.UNSUPPORTED, new LoadRetryPolicy(3), 1048576);
    }

    // The volume boost follows the player's audio session; a device without it gets null.
    public static LoudnessEnhancer newLoudnessEnhancer(ExoPlayerImpl player, LoudnessEnhancer previous) {
        if (previous != null) previous.release();
        try {
            return new LoudnessEnhancer(player.getAudioSessionId());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Keeps the target between 0 and the duration, or at 0 only while the duration is unknown
    // (negative). At 5000 ms a -10000 jump lands on 0; at 95000 of 100000 a +10000 one on 100000.
    public static void seek(ExoPlayerImpl player, long deltaMs) {
        if (player == null) return;
        long duration = player.getDuration() < 0 ? Long.MAX_VALUE : player.getDuration();
        long target = Math.max(0L, Math.min(player.getCurrentPosition() + deltaMs, duration));
        player.seekWithinWindow(5, target);
    }

    // Media keys play or pause. While the controller is hidden left and right seek 10 s and other
    // keys (but back and volume) bring it up; while it shows, keys go to its buttons.
    public static boolean handleKey(ExoPlayerImpl player, CustomPlayerView playerView, int keyCode) {
        if (player == null) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && !player.isPlaying());
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
        }
        if (playerView.isControllerFullyVisible()) return false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            seek(player, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10000 : 10000);
        } else {
            playerView.showController();
        }
        return true;
    }

    // As on the other player screens: below the maximum system volume the keys change it; at the
    // maximum a fresh press of volume up steps the boost, volume down steps it back.
    public static boolean volumeKey(CustomPlayerView playerView, LoudnessEnhancer enhancer, KeyEvent event) {
        boolean up = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP;
        AudioManager audio = (AudioManager) playerView.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = AppUtils.getVolume(playerView.getContext(), true, audio);
        int volume = AppUtils.getVolume(playerView.getContext(), false, audio);
        if (volume != max) volumeStep = 0;
        if (enhancer != null && volume == max && (volumeStep != 0 || up)) {
            if (up && event.getRepeatCount() == 0 && volumeStep < 10) volumeStep++;
            else if (!up && volumeStep > 0) volumeStep--;
            enhancer.setTargetGain(volumeStep * 200);
            playerView.setCustomErrorMessage(" " + (max + volumeStep));
        } else {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            playerView.setCustomErrorMessage(" " + AppUtils.getVolume(playerView.getContext(), false, audio));
        }
        if (enhancer != null) enhancer.setEnabled(volumeStep > 0);
        playerView.setHighlight(volumeStep > 0);
        playerView.removeCallbacks(playerView.clearMessageRunnable);
        playerView.postDelayed(playerView.clearMessageRunnable, 800);
        return true;
    }

    public static void release(ExoPlayerImpl player, Player.Listener listener, LoudnessEnhancer loudnessEnhancer) {
        if (loudnessEnhancer != null) loudnessEnhancer.release();
        if (player == null) return;
        player.removeListener(listener);
        player.release();
    }
}
