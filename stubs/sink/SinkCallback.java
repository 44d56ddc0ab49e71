// Stand-in for media3's AudioSink.Listener.
package sink;

import audio.TrackConfig;

public interface SinkCallback {
    void onSkipSilenceChanged(boolean enabled);

    void onSinkError(Exception error);

    void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onUnderrunTime(long playoutStartSystemTimeMs);

    void onDecoderInit(TrackConfig config);

    void onDecoderRelease(TrackConfig config);

    void onBufferEmptying();

    void onBufferFull();

    void markEndOfStream();

    void markInputEnded();

    void releaseSession();
}
