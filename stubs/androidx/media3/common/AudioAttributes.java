// Stand-in for media3's AudioAttributes.
package androidx.media3.common;

import android.media.AudioManager;

public class AudioAttributes {
    private final int usage;

    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.usage = usage;
    }

    // The stream that audio focus is requested for: usage 2 is a call, 4 an alarm, anything else media.
    public int streamType() {
        return usage == 2 ? AudioManager.STREAM_VOICE_CALL : usage == 4 ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC;
    }
}
