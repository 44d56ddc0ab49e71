// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import decoder.DecoderInput;

// Hands input buffers to the codec from its own thread, so the caller never blocks on the codec.
public final class AsynchronousMediaCodecBufferEnqueuer implements MediaCodecBufferEnqueuer {
    private final MediaCodec codec;
    private final HandlerThread thread;
    private Handler handler;

    public AsynchronousMediaCodecBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void queueBuffer(int index, int size, long presentationTimeUs, int flags) {
        handler.post(() -> codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags));
    }

    @Override
    public void queueSecureBuffer(int index, DecoderInput input, long presentationTimeUs, int flags) {
        // The input's crypto info is refilled for the next buffer, so the queued task gets a copy.
        MediaCodec.CryptoInfo from = input.cryptoInfo;
        MediaCodec.CryptoInfo copy = new MediaCodec.CryptoInfo();
        copy.set(from.numSubSamples, copyOf(from.numBytesOfClearData), copyOf(from.numBytesOfEncryptedData),
                copyOf(from.key), copyOf(from.iv), from.mode);
        handler.post(() -> codec.queueSecureInputBuffer(index, 0, copy, presentationTimeUs, flags));
    }

    @Override
    public void setParameters(Bundle params) {
        handler.post(() -> codec.setParameters(params));
    }

    // Drops what is not yet queued, then waits for a task already running.
    @Override
    public void flush() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            prepare();
        }
    }

    @Override
    public void shutdown() {
        if (handler != null) {
            flush();
            thread.quit();
            handler = null;
        }
    }

    // Blocks until every buffer queued so far has reached the codec.
    @Override
    public void prepare() {
        ConditionVariable done = new ConditionVariable();
        handler.post(done::open);
        done.block();
    }

    private static int[] copyOf(int[] a) {
        return a == null ? null : a.clone();
    }

    private static byte[] copyOf(byte[] a) {
        return a == null ? null : a.clone();
    }
}
