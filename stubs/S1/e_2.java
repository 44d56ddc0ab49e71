// Stand-in for AndroidX SavedStateRegistryOwner (obfuscated): l() gives its lifecycle.
package S1;

import androidx.lifecycle.t_2;

public interface e_2 {

    t_2 l();
}
