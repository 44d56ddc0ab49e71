// Stand-in for the merged Gson ObjectConstructor, Glide pool resetter and Glide Option.CacheKeyUpdater.
package app.playback;

import java.security.MessageDigest;
import com.google.gson.internal.ObjectConstructor;

public interface PlaybackCallbacks extends ObjectConstructor {
    void clear(Object pooled);

    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
