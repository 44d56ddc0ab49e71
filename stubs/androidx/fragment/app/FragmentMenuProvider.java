// Stand-in for AndroidX FragmentManager's menu provider: hands a selected item to its fragment manager.
package androidx.fragment.app;

public final class FragmentMenuProvider {

        public final FragmentManager fragmentManager;

    public FragmentMenuProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
