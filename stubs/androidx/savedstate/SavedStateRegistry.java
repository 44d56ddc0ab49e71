// Stand-in for AndroidX SavedStateRegistry.
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

public class SavedStateRegistry {

    public boolean attached;
    public boolean restored;
    public final Object components = new SafeIterableMap();
    public Object restoredState;

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        if (((SafeIterableMap) components).putIfAbsent(key, provider) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }

    public interface SavedStateProvider {

        Bundle saveState();
    }

    public static final class AttachObserver {

        public final int kind;
        public final SavedStateRegistry registry;

        public AttachObserver(int kind, SavedStateRegistry registry) {
            this.kind = kind;
            this.registry = registry;
        }
    }
}
