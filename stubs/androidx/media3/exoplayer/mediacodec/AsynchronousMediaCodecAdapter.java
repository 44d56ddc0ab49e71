// Stand-in for media3's AsynchronousMediaCodecAdapter.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

import functions.Supplier;

public final class AsynchronousMediaCodecAdapter {
    private final MediaCodec codec;
    private final HandlerThread callbackThread;

    public AsynchronousMediaCodecAdapter(MediaCodec codec, HandlerThread callbackThread, MediaCodecBufferEnqueuer bufferEnqueuer) {
        this.codec = codec;
        this.callbackThread = callbackThread;
    }

    // Starts the callback thread, then configures and starts the codec.
    public static void initialize(AsynchronousMediaCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        // Unlike media3, no MediaCodec callback is set, and the buffer enqueuer passed to the
        // constructor is not kept, so initialize never starts it.
        adapter.callbackThread.start();
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.codec.start();
    }

    public void release() {
        codec.release();
        callbackThread.quit();
    }

    public static final class ThreadSupplier implements Supplier {
        private final int trackType;
        private final int role;

        // role 0 names the codec callback thread, 1 the input queueing thread.
        public ThreadSupplier(int trackType, int role) {
            this.trackType = trackType;
            this.role = role;
        }

        @Override
        public Object get() {
            String kind;
            switch (trackType) {
                case 1:
                    kind = "Audio";
                    break;
                case 2:
                    kind = "Video";
                    break;
                default:
                    kind = "Unknown(" + trackType + ")";
            }
            return new HandlerThread("MediaCodecAsyncAdapter:" + (role == 0 ? "Callback:" : "Queueing:") + kind);
        }
    }
}
