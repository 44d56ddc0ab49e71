/*
 * Holds shared instances created once when the class is first initialized, together with two
 * argument checks that throw at once on bad input.
 */
package app.core.util;

import app.measurement.DelayedTask;
import callbacks.SessionCallback;

public abstract class Preconditions {

    public static final SessionCallback TEXT_DECODER;
    public static final DelayedTask CUE_DECODER;
    public static final app.frame.FrameDecoder FRAME_DECODER;
    public static final SubtitleDecoderStub SUBTITLE_DECODER;
    public static final SeekableTimelineHelper DRM_DECODER;
    public static final MediaStubs METADATA_DECODER;

    static {
        // These are created in declaration order. Because MediaStubs calls checkNotNull, the first
        // such call also runs this block.
        TEXT_DECODER = new SessionCallback(0);
        CUE_DECODER = new DelayedTask(1);
        FRAME_DECODER = new app.frame.FrameDecoder(29);
        SUBTITLE_DECODER = new SubtitleDecoderStub(0);
        DRM_DECODER = new SeekableTimelineHelper(0);
        METADATA_DECODER = new MediaStubs(0);
    }

    /**
     * The message is passed through unchanged; no template formatting is applied.
     */
    public static void checkNotNull(Object reference,  String errorMessageTemplate) {
        if (reference == null) {
            throw new NullPointerException(errorMessageTemplate);
        }
    }

    /**
     * Zero counts as invalid: checkPositive(0, "bits") throws with the message "bits > 0 required
     * but it was 0".
     */
    public static void checkPositive(int numBits,  String varName) {
        if (numBits <= 0) {
            throw new IllegalArgumentException(varName + " > 0 required but it was " + numBits);
        }
    }
}
