// Stand-in for media3's MediaCodecAudioRenderer (the state its audio sink listener touches).
package audio;

import events.EventDispatcher;

import renderer.RendererBase;
import renderer.WakeupListener;

public class CodecAudioRenderer extends RendererBase {
    public final EventDispatcher eventDispatcher;
    public WakeupListener wakeupListener;
    public boolean endOfStream;
    public boolean inputEnded;

    public CodecAudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
