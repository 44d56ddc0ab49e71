// Stand-in for AndroidX SavedStateRegistryOwner (obfuscated).
package androidx.savedstate;

import androidx.lifecycle.LifecycleRegistry;

public interface SavedStateRegistryOwner {

    LifecycleRegistry getLifecycle();
}
