// Stand-in for the merged Gson ObjectConstructor, Glide pool resetter and Glide Option.CacheKeyUpdater.
package app.playback;

import java.security.MessageDigest;

public interface PlaybackCallbacks extends m5.m_2 {
    void clear(Object pooled);

    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
