// Stand-in for media3's RtspMediaPeriod.
package rtsp;

import android.os.Handler;

import androidx.media3.common.util.Util;
import app.media.PlaybackHook;

import failures.PlaybackFailure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StreamPeriod {
    static final long TIME_UNSET = Util.TIME_UNSET;

    public final Handler handler;
    public final SessionClient client = new SessionClient();
    public final List loaderWrappers = new ArrayList();
    final PlaybackHook listener;
    // Handed to every loader; retryWithTcp swaps it for "TCP" and restarts the loaders.
    public Object channelFactory;
    public boolean notifyDiscontinuity;
    public boolean usingTcp;
    public boolean prepared;
    public IOException preparationError;
    public int bindRetryCount;
    public PlaybackFailure playbackError;
    long pendingSeekPositionUs = TIME_UNSET;
    long requestedSeekPositionUs = TIME_UNSET;
    long tcpRetrySeekPositionUs = TIME_UNSET;

    public StreamPeriod(Handler handler, PlaybackHook listener, Object channelFactory) {
        this.handler = handler;
        this.listener = listener;
        this.channelFactory = channelFactory;
    }

    public static List selectedLoadInfos(StreamPeriod period) {
        // A canceled loader's track is no longer selected.
        List infos = new ArrayList();
        for (Object o : period.loaderWrappers) {
            LoaderWrapper wrapper = (LoaderWrapper) o;
            if (!wrapper.canceled) {
                infos.add(wrapper.loadInfo);
            }
        }
        return infos;
    }

    public static PlaybackHook listener(StreamPeriod period) {
        return period.listener;
    }

    public static boolean isSeekPending(StreamPeriod period) {
        return period.pendingSeekPositionUs != TIME_UNSET;
    }

    public static long pendingSeekPositionUs(StreamPeriod period) {
        return period.pendingSeekPositionUs;
    }

    public static long requestedSeekPositionUs(StreamPeriod period) {
        return period.requestedSeekPositionUs;
    }

    public static long tcpRetrySeekPositionUs(StreamPeriod period) {
        return period.tcpRetrySeekPositionUs;
    }

    public static void clearPendingSeek(StreamPeriod period) {
        period.pendingSeekPositionUs = TIME_UNSET;
    }

    public static void clearRequestedSeek(StreamPeriod period) {
        period.requestedSeekPositionUs = TIME_UNSET;
    }

    public static void clearTcpRetrySeek(StreamPeriod period) {
        period.tcpRetrySeekPositionUs = TIME_UNSET;
    }

    public static void retryWithTcp(StreamPeriod period) {
        // The UDP loaders are replaced by new ones on TCP, in the same order; playback resumes
        // from the buffered position once the new transport reports its tracks.
        period.usingTcp = true;
        period.channelFactory = "TCP";
        period.tcpRetrySeekPositionUs = period.bufferedPositionUs();
        for (int i = 0; i < period.loaderWrappers.size(); ++i) {
            LoaderWrapper old = (LoaderWrapper) period.loaderWrappers.get(i);
            old.cancelLoad();
            LoaderWrapper wrapper = new LoaderWrapper(period, old.loadInfo.loadable.track, i, period.channelFactory);
            period.loaderWrappers.set(i, wrapper);
            wrapper.startLoading();
        }
    }

    public void seekToUs(long positionUs) {
        // A seek in flight is finished first; onPathsChanged then seeks again to the newest
        // request.
        requestedSeekPositionUs = positionUs;
        if (pendingSeekPositionUs == TIME_UNSET) {
            pendingSeekPositionUs = positionUs;
        }
    }

    // The furthest position a running track has reached, 0 before any is positioned.
    public long bufferedPositionUs() {
        long positionUs = 0;
        for (Object o : loaderWrappers) {
            LoaderWrapper wrapper = (LoaderWrapper) o;
            if (!wrapper.canceled) {
                positionUs = Math.max(positionUs, wrapper.loadInfo.loadable.positionUs);
            }
        }
        return positionUs;
    }

    // Preparation ends once every track's loader runs.
    void finishPrepare() {
        for (Object o : loaderWrappers) {
            if (!((LoaderWrapper) o).loading) {
                return;
            }
        }
        prepared = true;
    }
}
