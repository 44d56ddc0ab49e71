// Stand-in for media3's DecoderAudioRenderer, the FFmpeg audio renderer's base (the state its sink listener touches).
package androidx.media3.decoder.ffmpeg;

import events.EventDispatcher;

public class c_2 {
    public final EventDispatcher eventDispatcher;
    public boolean endOfStream;
    public boolean inputEnded;

    public c_2(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
