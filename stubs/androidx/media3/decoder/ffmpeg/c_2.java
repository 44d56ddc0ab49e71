// Stand-in for media3's DecoderAudioRenderer, the FFmpeg audio renderer's base (the state its sink listener touches).
package androidx.media3.decoder.ffmpeg;

import events.EventDispatcher;

public class c_2 {
    public final EventDispatcher O;
    public boolean f0;
    public boolean l0;

    public c_2(EventDispatcher eventDispatcher) {
        this.O = eventDispatcher;
    }
}
