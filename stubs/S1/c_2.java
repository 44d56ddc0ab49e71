// Stand-in for AndroidX SavedStateRegistry.SavedStateProvider (obfuscated): a() saves its state.
package S1;

import android.os.Bundle;

public interface c_2 {

    Bundle a();
}
