// Stand-in for AndroidX FragmentManager: dispatches the selected options item, true when a fragment handled it.
package androidx.fragment.app;

public interface FragmentManager {
    boolean dispatchOptionsItemSelected();
}
