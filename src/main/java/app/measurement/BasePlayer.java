/*
 * Gives player-style subclasses default behaviour for queue edits, seeks and state queries. Nearly
 * every seek or transition ends in one call to sendPlaybackRequest, with a target item index, a
 * command code, a position and a flag for repeating the current item. The single store field holds
 * a different object depending on which constructor ran. The timeline queries need a
 * Timeline.Window, which they refill on each call. The service getters need a MeasurementHost,
 * setActive needs an identity set, offerToPool needs a deque, and build needs a
 * loading.LoaderSource. Each method casts store to the type it needs, so on an instance built
 * another way it fails with ClassCastException.
 */
package app.measurement;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;

public abstract class BasePlayer implements PlayerAccess, Player, loader.ModelLoaderFactory {
    /**
     * Final, but its contents change: getWindow overwrites the window on every timeline query, and
     * setActive and offerToPool add to or remove from the set or deque.
     */
    public final Object store;

    /**
     * Kind 3 gives a set that compares members by reference, not equals. Kind 4 gives a deque
     * sized for the 20-entry cap in offerToPool. Any other kind gives a reusable Timeline.Window
     * for the timeline queries.
     */
    public BasePlayer(int kind) {
        switch (kind) {
            case 3:
                this.store = Collections.newSetFromMap(new IdentityHashMap());
                break;
            case 4:
                char[] chars = text.CharTable.CHARS;
                this.store = new ArrayDeque(20);
                break;
            default:
                this.store = new Timeline.Window();
                break;
        }
    }

    @Override // PlayerControl
    public void addMediaItems(List list) {
        // Under the Player contract an insert index past the end appends, so Integer.MAX_VALUE
        // puts the list after the last item.
        addMediaItems(Integer.MAX_VALUE, list);
    }

    @Override // PlayerControl
    public void seekTo(int mediaItemIndex, long positionMs) {
        sendPlaybackRequest(mediaItemIndex, 10, positionMs, false);
    }

    @Override // PlayerAccess
    public PrimaryService getPrimary() {
        // Reading the host's field and passing it to MeasurementHost.checkPresent before returning
        // it is the same pattern getStats uses.
        PrimaryService primary = ((MeasurementHost) this.store).primaryService;
        MeasurementHost.checkPresent(primary);
        return primary;
    }

    @Override // PlayerAccess
    public analytics.Analytics getAnalytics() {
        return ((MeasurementHost) this.store).analytics;
    }

    @Override // PlayerControl
    public void removeMediaItem(int index) {
        // Removes the half-open range from index to index + 1, so it removes exactly one item; for
        // example, index 2 removes only item 2.
        removeMediaItems(index, index + 1);
    }

    @Override // PlayerControl
    public void setMediaItem(MediaItem item, long startPositionMs) {
        // Wraps the item in a one-element list, so start index 0 points at that item.
        setMediaItems(collect.ListFactory.of(item), 0, startPositionMs);
    }

    @Override // PlayerControl
    public boolean isCurrentMediaItemSeekable() {
        Timeline timeline = getCurrentTimeline();
        // The empty check comes first because getWindow needs a valid index. The window is written
        // into store and its isSeekable flag is read back.
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (Timeline.Window) this.store, 0L).isSeekable;
    }

    @Override // PlayerControl
    public void clearMediaItems() {
        // An end index of Integer.MAX_VALUE covers the whole list, because the Player contract
        // clamps range ends to the list size.
        removeMediaItems(0, Integer.MAX_VALUE);
    }

    @Override // PlayerControl
    public MediaItem getCurrentMediaItem() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(getCurrentMediaItemIndex(), (Timeline.Window) this.store, 0L).mediaItem;
    }

    @Override // PlayerControl
    public void seekToNextMediaItem() {
        Timeline timeline = getCurrentTimeline();
        int index;
        if (timeline.isEmpty()) {
            index = -1;
        } else {
            int current = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            // Repeat mode 1 is replaced by 0 before the lookup, so the next index is computed as
            // if that mode were not set; every other mode passes through unchanged. The lookup
            // returns -1 when there is no next item.
            index = timeline.getNextWindowIndex(current, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        if (index == -1) {
            // With no next item, the command goes out through setPlaybackState, which sends index
            // -1.
            setPlaybackState(8);
        } else if (index == getCurrentMediaItemIndex()) {
            // The lookup wrapped back to the current item, so the request is flagged as repeating
            // it and starts from the unset position.
            sendPlaybackRequest(getCurrentMediaItemIndex(), 8, -9223372036854775807L, true);
        } else {
            sendPlaybackRequest(index, 8, -9223372036854775807L, false);
        }
    }

    @Override // PlayerControl
    public void seekToNext() {
        // With nothing loaded, or while an ad plays, the request is sent with no target index.
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            setPlaybackState(9);
            return;
        }
        // The body below repeats the lookup in seekToNextMediaItem, but sends command 9 instead of
        // 8.
        if (hasNextMediaItem()) {
            Timeline timeline = getCurrentTimeline();
            int index;
            if (timeline.isEmpty()) {
                index = -1;
            } else {
                int current = getCurrentMediaItemIndex();
                int repeatMode = getRepeatMode();
                index = timeline.getNextWindowIndex(current, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
            }
            if (index == -1) {
                setPlaybackState(9);
                return;
            } else if (index == getCurrentMediaItemIndex()) {
                sendPlaybackRequest(getCurrentMediaItemIndex(), 9, -9223372036854775807L, true);
                return;
            } else {
                sendPlaybackRequest(index, 9, -9223372036854775807L, false);
                return;
            }
        }
        // With no next item, only a current item that is both live and dynamic gets a request to
        // its own index at the unset position. Anything else gets a request with no target.
        if (isCurrentMediaItemLive() && isCurrentMediaItemDynamic()) {
            sendPlaybackRequest(getCurrentMediaItemIndex(), 9, -9223372036854775807L, false);
        } else {
            setPlaybackState(9);
        }
    }

    @Override // PlayerControl
    public int getBufferedPercentage() {
        long bufferedPosition = getBufferedPosition();
        long duration = getDuration();
        // If either the buffered position or the duration is the unset sentinel, the result is 0.
        if (bufferedPosition == -9223372036854775807L || duration == -9223372036854775807L) {
            return 0;
        }
        // A zero duration counts as fully buffered. Otherwise the result is truncated and clamped
        // to the range 0 to 100. For example, 4500 of 10000 gives 45, and 12000 of 10000 gives
        // 120, which is clamped to 100.
        return duration == 0 ? 100 : Util.constrainValue((int) ((bufferedPosition * 100) / duration), 0, 100);
    }

    @Override // PlayerControl
    public void seekForward() {
        // The target is capped at a known duration and floored at 0. For example, position 55000
        // plus increment 15000 with duration 60000 gives 60000.
        long position = getSeekForwardIncrement() + getCurrentPosition();
        long duration = getDuration();
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        seekWithinWindow(12, Math.max(position, 0L));
    }

    @Override // PlayerControl
    public boolean hasNextMediaItem() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        int current = getCurrentMediaItemIndex();
        int repeatMode = getRepeatMode();
        return timeline.getNextWindowIndex(current, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled()) != -1;
    }

    @Override // PlayerControl
    public void seekBack() {
        // The target is the current position minus the increment. For example, position 3000 minus
        // increment 5000 gives -2000, which is floored to 0. The duration cap still applies when
        // the current position is past the duration.
        long offset = -getSeekBackIncrement();
        long position = getCurrentPosition() + offset;
        long duration = getDuration();
        if (duration != -9223372036854775807L) {
            position = Math.min(position, duration);
        }
        seekWithinWindow(11, Math.max(position, 0L));
    }

    @Override // PlayerControl
    public boolean isPlaying() {
        // All three conditions come from subclass getters: playback state 3, play-when-ready set,
        // and suppression reason 0.
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }

    @Override // PlayerControl
    public long getContentDuration() {
        Timeline timeline = getCurrentTimeline();
        // The window's duration is in microseconds and is converted to milliseconds; an empty
        // timeline gives the unset sentinel.
        return timeline.isEmpty() ? -9223372036854775807L : Util.usToMs(timeline.getWindow(getCurrentMediaItemIndex(), (Timeline.Window) this.store, 0L).durationUs);
    }

    @Override // PlayerControl
    public void seekToPrevious() {
        if (getCurrentTimeline().isEmpty() || isPlayingAd()) {
            setPlaybackState(7);
            return;
        }
        boolean hasPrevious = hasPreviousMediaItem();
        // A live item that can't be seeked has no "restart at 0" option. It moves to the previous
        // item if one exists, and otherwise sends a request with no target.
        if (isCurrentMediaItemLive() && !isCurrentMediaItemSeekable()) {
            if (hasPrevious) {
                seekToPreviousMediaItem(7);
                return;
            } else {
                setPlaybackState(7);
                return;
            }
        }
        // Restarts the current item at 0 when there is no previous item or the position is past
        // the threshold. For example, with threshold 3000, position 5000 restarts, while position
        // 1000 moves to the previous item.
        if (!hasPrevious || getCurrentPosition() > getMaxSeekToPreviousPosition()) {
            seekWithinWindow(7, 0L);
        } else {
            seekToPreviousMediaItem(7);
        }
    }

    @Override // PlayerControl
    public boolean isCurrentMediaItemLive() {
        Timeline timeline = getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (Timeline.Window) this.store, 0L).isLive();
    }

    @Override // PlayerAccess
    public Context getContext() {
        return ((MeasurementHost) this.store).context;
    }

    @Override // PlayerAccess
    public clock.ClockSource getClock() {
        return ((MeasurementHost) this.store).clockSource;
    }

    @Override // PlayerControl
    public void replaceMediaItem(int index, MediaItem item) {
        // Replaces the one-item range from index to index + 1 with the single new item.
        replaceMediaItems(index, index + 1, collect.ListFactory.of(item));
    }

    @Override // PlayerControl
    public void seekToPreviousMediaItem() {
        seekToPreviousMediaItem(6);
    }

    public void setPlaybackState(int command) {
        // Index -1 means no target item; the position is the unset sentinel and the repeat flag is
        // false.
        sendPlaybackRequest(-1, command, -9223372036854775807L, false);
    }

    public void offerToPool(keys.PoolKey key) {
        Object pool = this.store;
        // Keeps at most 20 pooled keys; offers made when 20 are already held are dropped.
        if (((ArrayDeque) pool).size() < 20) {
            ((ArrayDeque) pool).offer(key);
        }
    }

    @Override // PlayerControl
    public void seekToDefaultPosition() {
        sendPlaybackRequest(getCurrentMediaItemIndex(), 4, -9223372036854775807L, false);
    }

    @Override // PlayerControl
    public void play() {
        setPlayWhenReady(true);
    }

    public void setActive(Object obj, boolean active) {
        Set set = (Set) this.store;
        // The size is read before the set changes, so the checks below detect the transitions from
        // empty and to empty.
        int size = set.size();
        if (active) {
            set.add(obj);
            // Only adding to an empty set calls onQueueEmpty; adding again while the set is
            // non-empty calls nothing.
            if (size == 0) {
                onQueueEmpty();
                return;
            }
            return;
        }
        // Removing an object that isn't in the set does nothing. Removing the last member, where
        // the size was 1 before, calls onQueueChanged.
        if (set.remove(obj)) {
            if (size == 1) {
                onQueueChanged();
            }
        }
    }

    public SharedState getSharedState() {
        SharedState sharedState = ((MeasurementHost) this.store).sharedState;
        // Uses MeasurementHost.checkReady, not checkPresent; getCoordinator does the same.
        MeasurementHost.checkReady(sharedState);
        return sharedState;
    }

    @Override // PlayerAccess
    public StatsService getStats() {
        StatsService stats = ((MeasurementHost) this.store).statsService;
        MeasurementHost.checkPresent(stats);
        return stats;
    }

    public Coordinator getCoordinator() {
        Coordinator coordinator = ((MeasurementHost) this.store).coordinator;
        MeasurementHost.checkReady(coordinator);
        return coordinator;
    }

    @Override // PlayerControl
    public void setMediaItem(MediaItem item) {
        setMediaItems(collect.ListFactory.of(item));
    }

    @Override // PlayerControl
    public void pause() {
        setPlayWhenReady(false);
    }

    public void checkOnPrimary() {
        PrimaryService primary = ((MeasurementHost) this.store).primaryService;
        MeasurementHost.checkPresent(primary);
        primary.checkOnPrimary();
    }

    @Override // PlayerControl
    public boolean isCommandAvailable(int command) {
        return getAvailableCommands().contains(command);
    }

    @Override // PlayerControl
    public void seekTo(long positionMs) {
        seekWithinWindow(5, positionMs);
    }

    @Override // LoaderFactory
    public loader.ModelLoader build(loader.MultiLoaderFactory registry) {
        // The loader is built over store, which must implement loading.LoaderSource, with a fixed
        // kind of 2.
        return new loading.IndexedLoader(2, (loading.LoaderSource) this.store);
    }

    @Override // PlayerControl
    public void setPlaybackSpeed(float speed) {
        PlaybackParameters current = getPlaybackParameters();
        // Only the speed changes; the current pitch is carried over.
        setPlaybackParameters(new PlaybackParameters(speed, current.pitch));
    }

    @Override // PlayerControl
    public boolean hasPreviousMediaItem() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return false;
        }
        int current = getCurrentMediaItemIndex();
        int repeatMode = getRepeatMode();
        return timeline.getPreviousWindowIndex(current, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled()) != -1;
    }

    @Override // PlayerControl
    public void moveMediaItem(int currentIndex, int newIndex) {
        // Moving an item to its own index makes no call. Otherwise the one-item range from
        // currentIndex to currentIndex + 1 moves to newIndex.
        if (currentIndex != newIndex) {
            moveMediaItems(currentIndex, currentIndex + 1, newIndex);
        }
    }

    @Override // PlayerControl
    public void seekToDefaultPosition(int mediaItemIndex) {
        sendPlaybackRequest(mediaItemIndex, 10, -9223372036854775807L, false);
    }

    @Override // PlayerControl
    public long getCurrentLiveOffset() {
        Timeline timeline = getCurrentTimeline();
        if (timeline.isEmpty()) {
            return -9223372036854775807L;
        }
        int current = getCurrentMediaItemIndex();
        Timeline.Window window = (Timeline.Window) this.store;
        // Without a window start time the offset can't be computed, so the sentinel is returned.
        if (timeline.getWindow(current, window, 0L).windowStartTimeMs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Reads from the window that getWindow just filled. The offset is now minus the window
        // start minus the content position. For example, 100000 - 40000 - 55000 gives 5000 ms.
        return Util.getNowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs) - window.windowStartTimeMs - getContentPosition();
    }

    @Override // PlayerControl
    public boolean isCurrentMediaItemDynamic() {
        Timeline timeline = getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(getCurrentMediaItemIndex(), (Timeline.Window) this.store, 0L).isDynamic;
    }

    public void seekWithinWindow(int command, long positionMs) {
        // Stays on the current item; the caller's command and position are passed through with no
        // repeat flag.
        sendPlaybackRequest(getCurrentMediaItemIndex(), command, positionMs, false);
    }

    public void seekToPreviousMediaItem(int command) {
        Timeline timeline = getCurrentTimeline();
        int index;
        if (timeline.isEmpty()) {
            index = -1;
        } else {
            int current = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            // Mirrors the next-item lookup, including the mapping of repeat mode 1 to 0, but in
            // the previous direction.
            index = timeline.getPreviousWindowIndex(current, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        if (index == -1) {
            setPlaybackState(command);
        } else if (index == getCurrentMediaItemIndex()) {
            sendPlaybackRequest(getCurrentMediaItemIndex(), command, -9223372036854775807L, true);
        } else {
            sendPlaybackRequest(index, command, -9223372036854775807L, false);
        }
    }

    public BasePlayer(MeasurementHost host) {
        // A null host is rejected by Checks.notNull before it is stored.
        checks.Checks.notNull(host);
        this.store = host;
    }

    public BasePlayer(Object obj) {
        // Stores any object unchecked; the caller decides which methods will work by the type
        // passed.
        this.store = obj;
    }

    /**
     * Called by setActive when the set goes from empty to non-empty.
     */
    public abstract void onQueueEmpty();

    /**
     * Called by setActive when a removal empties the set.
     */
    public abstract void onQueueChanged();

    /**
     * Receives every seek and transition above. An index of -1 means no target item, the unset
     * sentinel stands for the default position, and the last flag marks a repeat of the current
     * item.
     */
    public abstract void sendPlaybackRequest(int mediaItemIndex, int command, long positionMs, boolean isRepeatingCurrentItem);
}
