// Stand-in for AndroidX SavedStateRegistryOwner.
package androidx.savedstate;

import androidx.lifecycle.LifecycleRegistry;

public interface SavedStateRegistryOwner {

    LifecycleRegistry getLifecycle();
}
