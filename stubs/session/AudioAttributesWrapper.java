// Stand-in for AudioAttributesCompat's API 21 implementation: the platform attributes it wraps.
package session;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper {
    public final AudioAttributes audioAttributes;

    public AudioAttributesWrapper(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
