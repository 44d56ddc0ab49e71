// Stand-in for media3's MediaCodecAdapter: its configuration and factory.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.media3.common.Format;

import java.io.IOException;

public interface MediaCodecAdapter {

    final class Configuration {
        public final MediaCodecInfo codecInfo;
        public final MediaFormat mediaFormat;
        public final Format format;
        public final Surface surface;
        public final MediaCrypto crypto;

        public Configuration(MediaCodecInfo codecInfo, MediaFormat mediaFormat, Format format, Surface surface, MediaCrypto crypto) {
            this.codecInfo = codecInfo;
            this.mediaFormat = mediaFormat;
            this.format = format;
            this.surface = surface;
            this.crypto = crypto;
        }
    }

    interface Factory {
        /**
         * This stub's factory returns the concrete asynchronous adapter, where media3's Factory
         * returns the MediaCodecAdapter interface.
         */
        AsynchronousMediaCodecAdapter createAdapter(Configuration configuration) throws IOException;
    }
}
