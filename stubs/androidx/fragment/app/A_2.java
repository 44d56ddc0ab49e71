// Stand-in for a FragmentManager menu provider (obfuscated): hands a selected item to its fragment manager.
package androidx.fragment.app;

public final class A_2 {

    /** The fragment manager: o() dispatches the selected options item, true when one handled it. */
    public interface Manager {
        boolean o();
    }

    public final Manager a;

    public A_2(Manager a) {
        this.a = a;
    }
}
