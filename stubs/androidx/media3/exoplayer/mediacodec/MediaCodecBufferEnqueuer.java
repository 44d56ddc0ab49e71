// Stand-in for media3's MediaCodecBufferEnqueuer.
package androidx.media3.exoplayer.mediacodec;

import android.os.Bundle;

import decoder.DecoderInput;

public interface MediaCodecBufferEnqueuer {
    void start();

    /**
     * There is no offset argument here, unlike media3's enqueuer, which takes one.
     */
    void queueBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureBuffer(int index, DecoderInput input, long presentationTimeUs, int flags);

    void setParameters(Bundle params);

    void flush();

    void shutdown();

    void prepare();
}
