// Stand-in for media3's DecoderAudioRenderer, the FFmpeg audio renderer's base (the state its sink listener touches).
package androidx.media3.exoplayer.audio;

import events.EventDispatcher;

public class DecoderAudioRenderer {
    public final EventDispatcher eventDispatcher;
    public boolean endOfStream;
    public boolean inputEnded;

    public DecoderAudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
