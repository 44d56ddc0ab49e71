// Stand-in for media3's Player interface.
package androidx.media3.common;

import androidx.media3.common.text.CueGroup;

import java.util.List;

public interface Player {
    void addMediaItems(List items);

    void addMediaItems(int index, List items);

    void removeMediaItem(int index);

    void removeMediaItems(int fromIndex, int toIndex);

    void replaceMediaItem(int index, MediaItem item);

    void replaceMediaItems(int fromIndex, int toIndex, List items);

    void moveMediaItem(int currentIndex, int newIndex);

    void moveMediaItems(int fromIndex, int toIndex, int newIndex);

    void clearMediaItems();

    void setMediaItem(MediaItem item);

    void setMediaItem(MediaItem item, long startPositionMs);

    void setMediaItems(List items);

    void setMediaItems(List items, int startIndex, long startPositionMs);

    Timeline getCurrentTimeline();

    int getCurrentMediaItemIndex();

    MediaItem getCurrentMediaItem();

    boolean isCurrentMediaItemSeekable();

    boolean isCurrentMediaItemLive();

    boolean isCurrentMediaItemDynamic();

    boolean hasNextMediaItem();

    boolean hasPreviousMediaItem();

    int getRepeatMode();

    boolean getShuffleModeEnabled();

    boolean isPlayingAd();

    Player.Commands getAvailableCommands();

    boolean isCommandAvailable(int command);

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    int getPlaybackSuppressionReason();

    boolean isPlaying();

    long getDuration();

    long getContentDuration();

    long getCurrentPosition();

    long getContentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    long getCurrentLiveOffset();

    long getSeekBackIncrement();

    long getSeekForwardIncrement();

    long getMaxSeekToPreviousPosition();

    void seekTo(long positionMs);

    void seekTo(int mediaItemIndex, long positionMs);

    void seekToDefaultPosition();

    void seekToDefaultPosition(int mediaItemIndex);

    void seekBack();

    void seekForward();

    void seekToNext();

    void seekToNextMediaItem();

    void seekToPrevious();

    void seekToPreviousMediaItem();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters parameters);

    void setPlaybackSpeed(float speed);

    // The callbacks the player screens implement. StreamPlayer sends onPlaybackStateChanged,
    // onPlayerStateChanged, onIsPlayingChanged, onTimelineChanged and, on an error,
    // onPlayerErrorChanged then onPlayerError; the one-letter callbacks are never sent.
    interface Listener {
        /**
         * Every callback is abstract here, so a listener must implement all of them; in media3
         * each Listener method has an empty default body.
         */
        void onPlayerErrorChanged(PlaybackException error);

        void onAudioAttributesChanged(AudioAttributes attributes);

        void F(boolean value);

        void onSurfaceSizeChanged(int width, int height);

        void onMediaItemTransition(int reason, MediaItem item);

        void onVideoSizeChanged(VideoSize videoSize);

        void onTimelineChanged(Timeline timeline, int reason);

        void onTracksChanged(Tracks tracks);

        void onCues(CueGroup cueGroup);

        void onAvailableCommandsChanged(Commands commands);

        void onIsPlayingChanged(boolean isPlaying);

        void d(int value);

        void e(int value);

        void f(boolean value);

        void g(int value);

        void h(MediaMetadata metadata);

        void i(MediaMetadata metadata);

        void onMetadata(Metadata metadata);

        void onTrackSelectionParametersChanged(TrackSelectionParameters parameters);

        void n(boolean value);

        void onRenderedFirstFrame();

        void q(boolean value);

        void onPlayerError(PlaybackException error);

        void onDeviceInfoChanged(DeviceInfo deviceInfo);

        void onCues(List cues);

        void onPlayerStateChanged(int playbackState, boolean playWhenReady);

        void onDeviceVolumeChanged(int value, boolean flag);

        void onVolumeChanged(float volume);

        void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition);

        void onPlaybackParametersChanged(PlaybackParameters parameters);

        void onPlaybackStateChanged(int playbackState);
    }

    final class Commands {
        private final int[] commands;

        /**
         * Made straight from command numbers here, while media3 builds Commands only through its
         * Builder.
         */
        public Commands(int... commands) {
            this.commands = commands;
        }

        public boolean contains(int command) {
            for (int available : commands) {
                if (available == command) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Empty here; media3's PositionInfo holds the media item, period and positions of each side of
     * a discontinuity.
     */
    final class PositionInfo {
    }
}
