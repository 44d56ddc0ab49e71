// Stand-in for media3's Player interface.
package player;

import java.util.List;
import androidx.media3.common.MediaItem;

public interface PlayerControl {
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

    PlayerTimeline getCurrentTimeline();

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

    j0.N_2 getAvailableCommands();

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

    TrackGroupInfo getTrackGroupInfo();

    void setTrackGroupInfo(TrackGroupInfo parameters);

    void setPlaybackSpeed(float speed);
}
