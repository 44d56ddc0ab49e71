// Stand-in for media3's AudioRendererEventListener.
package events;

import audio.TrackConfig;

/**
 * Abstract here; media3 gives empty defaults.
 */
public interface AudioEventListener {
    void onSkipSilenceEnabledChanged(boolean enabled);

    void onAudioSinkError(Exception error);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioTrackInitialized(TrackConfig config);

    void onAudioTrackReleased(TrackConfig config);
}
