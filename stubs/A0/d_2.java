// Stand-in for media3's AsynchronousMediaCodecAdapter.
package A0;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public final class d_2 {
    private final MediaCodec codec;
    private final HandlerThread callbackThread;

    public d_2(MediaCodec codec, HandlerThread callbackThread, p_2 bufferEnqueuer) {
        this.codec = codec;
        this.callbackThread = callbackThread;
    }

    // Starts the callback thread, then configures and starts the codec.
    public static void b(d_2 adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.callbackThread.start();
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.codec.start();
    }

    public void a() {
        codec.release();
        callbackThread.quit();
    }
}
