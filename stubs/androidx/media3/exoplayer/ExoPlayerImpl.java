// Stand-in for media3's ExoPlayerImpl: prepares a media source by opening and reading it, then keeps a playback clock.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.Format;
import app.measurement.BasePlayer;
import app.media.ComponentHolder;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.Util;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import source.MediaSourceBase;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.common.Timeline;

public class ExoPlayerImpl extends BasePlayer implements AudioManager.OnAudioFocusChangeListener, AudioBecomingNoisyListener {
    private static final long TIME_UNSET = Util.TIME_UNSET;
    private final Supplier mediaSourceFactorySupplier;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioManager audioManager;
    private final ComponentHolder noisyReceiver;
    private final int audioSessionId;
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<MediaSourceBase> playlist = new ArrayList<>();
    /**
     * When the current item's time runs out, the player goes to ended; media3 would first move on
     * to the next playlist item, and this player never does.
     */
    private final Runnable endTask = () -> update(4, getPlayWhenReady(), getDuration());
    private AudioAttributes audioAttributes;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
    private boolean playWhenReady, handleAudioFocus, handleNoisy, hasAudioFocus, released;
    private int state = 1, index, loadGeneration;
    // The position at sinceMs (elapsedRealtime); while playing it advances with the clock.
    private long positionMs, sinceMs;

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        super(0);
        mediaSourceFactorySupplier = builder.mediaSourceFactorySupplier;
        audioManager = (AudioManager) builder.context.getSystemService(Context.AUDIO_SERVICE);
        audioSessionId = audioManager.generateAudioSessionId();
        noisyReceiver = new ComponentHolder(builder.context, handler, this);
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        audioAttributes = attributes;
        this.handleAudioFocus = handleAudioFocus;
        updateAudioOutput();
    }

    // media3's setHandleAudioBecomingNoisy: playback pauses when headphones are unplugged.
    public void setHandleAudioFocus(boolean handle) {
        handleNoisy = handle;
        updateAudioOutput();
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setMediaSource(MediaSourceBase source) {
        playlist.clear();
        playlist.add(source);
        resetTo(0, 0);
    }

    // Preparing an idle player loads the current source again from the kept position.
    public void prepare() {
        if (state == 1) {
            load(positionMs);
        }
    }

    public void stop() {
        loadGeneration++;
        update(1, playWhenReady, getCurrentPosition());
    }

    // Listeners hear nothing more; focus and the noisy receiver are given back.
    public void release() {
        listeners.clear();
        released = true;
        stop();
    }

    // True while a media source is set; stopPlayback drops it.
    public boolean hasPlaybackSession() {
        return !playlist.isEmpty();
    }

    public void stopPlayback() {
        clearMediaItems();
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    // Callers read the state after changing playWhenReady.
    public int ensureReady() {
        return state;
    }

    // The video container's format once the source is ready, else null.
    public Format getVideoFormat() {
        return state == 3 ? playlist.get(index).videoFormat : null;
    }

    private void load(long startPositionMs) {
        int generation = ++loadGeneration;
        if (playlist.isEmpty()) {
            update(4, playWhenReady, 0);
            return;
        }
        MediaSourceBase source = playlist.get(index);
        update(2, playWhenReady, startPositionMs);
        new Thread(() -> {
            Exception failure = null;
            try {
                source.load();
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            Exception result = failure;
            handler.post(() -> {
                if (generation == loadGeneration && !released) {
                    loaded(result);
                }
            });
        }, "ExoPlayerImpl:load").start();
    }

    // The state goes to idle before listeners hear of the error, so they may prepare again.
    private void loaded(Exception failure) {
        if (failure == null) {
            update(3, playWhenReady, positionMs);
            timelineChanged(1);
            return;
        }
        PlaybackException error = new PlaybackException(failure);
        update(1, playWhenReady, positionMs);
        for (Player.Listener listener : listeners) {
            listener.onPlayerErrorChanged(error);
            listener.onPlayerError(error);
        }
    }

    private void update(int newState, boolean newPlayWhenReady, long newPositionMs) {
        boolean wasPlaying = isPlaying();
        boolean stateChanged = newState != state;
        boolean changed = stateChanged || newPlayWhenReady != playWhenReady;
        state = newState;
        playWhenReady = newPlayWhenReady;
        positionMs = newPositionMs;
        sinceMs = SystemClock.elapsedRealtime();
        handler.removeCallbacks(endTask);
        boolean playing = isPlaying();
        long durationMs = getDuration();
        if (playing && durationMs != TIME_UNSET) {
            handler.postDelayed(endTask, (long) ((durationMs - positionMs) / parameters.speed));
        }
        updateAudioOutput();
        // Only these three callbacks fire; media3 also calls onPlayWhenReadyChanged and onEvents,
        // which this player never calls.
        for (Player.Listener listener : listeners) {
            if (stateChanged) {
                listener.onPlaybackStateChanged(newState);
            }
            if (changed) {
                listener.onPlayerStateChanged(newState, newPlayWhenReady);
            }
            if (playing != wasPlaying) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    private void updateAudioOutput() {
        boolean active = playWhenReady && state != 1 && !released;
        noisyReceiver.setNoisyReceiverRegistered(handleNoisy && active);
        boolean wantFocus = handleAudioFocus && active;
        if (wantFocus == hasAudioFocus) {
            return;
        }
        if (wantFocus) {
            hasAudioFocus = audioManager.requestAudioFocus(this, audioAttributes.streamType(),
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            audioManager.abandonAudioFocus(this);
            hasAudioFocus = false;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss pauses; transient losses and duck requests are ignored here, where
        // media3 suppresses playback or lowers the volume.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            setPlayWhenReady(false);
        }
    }

    @Override
    public void onAudioBecomingNoisy() {
        setPlayWhenReady(false);
    }

    private void resetTo(int newIndex, long newPositionMs) {
        index = newIndex;
        loadGeneration++;
        timelineChanged(0);
        if (state == 1) {
            update(1, playWhenReady, newPositionMs);
        } else {
            load(newPositionMs);
        }
    }

    // Reason 0: the playlist changed; 1: a source stated its duration.
    private void timelineChanged(int reason) {
        Timeline timeline = getCurrentTimeline();
        for (Player.Listener listener : listeners) {
            listener.onTimelineChanged(timeline, reason);
        }
    }

    private List<MediaSourceBase> sourcesFor(List items) {
        DefaultMediaSourceFactory factory = (DefaultMediaSourceFactory) mediaSourceFactorySupplier.get();
        ArrayList<MediaSourceBase> sources = new ArrayList<>();
        for (Object item : items) {
            sources.add(factory.createMediaSource((MediaItem) item));
        }
        return sources;
    }

    @Override
    public void setMediaItems(List items) {
        setMediaItems(items, 0, 0);
    }

    @Override
    public void setMediaItems(List items, int startIndex, long startPositionMs) {
        playlist.clear();
        playlist.addAll(sourcesFor(items));
        resetTo(startIndex == -1 ? 0 : startIndex, startPositionMs == TIME_UNSET ? 0 : startPositionMs);
    }

    @Override
    public void addMediaItems(int index, List items) {
        boolean wasEmpty = playlist.isEmpty();
        int at = Math.min(index, playlist.size());
        playlist.addAll(at, sourcesFor(items));
        if (wasEmpty) {
            resetTo(0, 0);
            return;
        }
        if (at <= this.index) {
            this.index += items.size();
        }
        timelineChanged(0);
    }

    // Removing the current item moves playback to the item that takes its place.
    @Override
    public void removeMediaItems(int fromIndex, int toIndex) {
        int to = Math.min(toIndex, playlist.size());
        if (fromIndex >= to) {
            return;
        }
        boolean currentRemoved = index >= fromIndex && index < to;
        playlist.subList(fromIndex, to).clear();
        if (currentRemoved) {
            resetTo(Math.max(0, Math.min(fromIndex, playlist.size() - 1)), 0);
            return;
        }
        if (index >= to) {
            index -= to - fromIndex;
        }
        timelineChanged(0);
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List items) {
        int to = Math.min(toIndex, playlist.size());
        addMediaItems(to, items);
        removeMediaItems(fromIndex, to);
    }

    @Override
    public void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
        int to = Math.min(toIndex, playlist.size());
        if (fromIndex >= to) {
            return;
        }
        MediaSourceBase current = playlist.get(index);
        List<MediaSourceBase> moved = new ArrayList<>(playlist.subList(fromIndex, to));
        playlist.subList(fromIndex, to).clear();
        playlist.addAll(Math.min(newIndex, playlist.size()), moved);
        index = playlist.indexOf(current);
        timelineChanged(0);
    }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline(playlist);
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return index;
    }

    // Seeks clamp into [0, duration]; another item is loaded at the target position.
    @Override
    public void sendPlaybackRequest(int mediaItemIndex, int command, long positionMs, boolean isRepeatingCurrentItem) {
        // A negative index is ignored here, where media3 throws IllegalArgumentException; both
        // ignore an index past the end of the playlist.
        if (mediaItemIndex < 0 || mediaItemIndex >= playlist.size()) {
            return;
        }
        long target = positionMs == TIME_UNSET ? 0 : Math.max(0, positionMs);
        long durationMs = Util.usToMs(playlist.get(mediaItemIndex).durationUs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        if (mediaItemIndex != index) {
            resetTo(mediaItemIndex, target);
        } else {
            // A seek within the current item keeps the state, or turns ended into ready, where
            // media3 reports buffering after a seek from ready or ended.
            update(state == 4 ? 3 : state, playWhenReady, target);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        update(state, playWhenReady, getCurrentPosition());
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    // Focus loss pauses instead of suppressing.
    @Override
    public int getPlaybackSuppressionReason() {
        return 0;
    }

    @Override
    public long getDuration() {
        return playlist.isEmpty() ? TIME_UNSET : Util.usToMs(playlist.get(index).durationUs);
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return positionMs;
        }
        long position = positionMs + (long) ((SystemClock.elapsedRealtime() - sinceMs) * parameters.speed);
        long durationMs = getDuration();
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    // Only the head of a source is read, so nothing is buffered ahead of the position.
    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        long position = getCurrentPosition();
        this.parameters = parameters;
        update(state, playWhenReady, position);
    }

    @Override
    public Player.Commands getAvailableCommands() {
        // Play/pause, prepare, stop, speed and playlist changes always; seeking only in a source of known length.
        return isCurrentMediaItemSeekable()
                ? new Player.Commands(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 20)
                : new Player.Commands(1, 2, 3, 4, 6, 8, 10, 13, 20);
    }

    // media3's builder defaults: repeat off, no shuffle, no ads, 5 s back, 15 s forward, 3 s restart window.
    @Override
    public int getRepeatMode() {
        return 0;
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return false;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }

    @Override
    public long getSeekBackIncrement() {
        return 5000;
    }

    @Override
    public long getSeekForwardIncrement() {
        return 15000;
    }

    @Override
    public long getMaxSeekToPreviousPosition() {
        return 3000;
    }

    // Only BasePlayer's kind-3 holders track active members; a player keeps none.
    @Override
    public void onQueueEmpty() {
    }

    @Override
    public void onQueueChanged() {
    }
}
